/*
 * A dialog that cannot be cancelled. Its constructor inflates the layout, starts a pulsing
 * animation on the confirm view, passes the content container to DJAdsUtils.showSimple1 and sends
 * every click to one handler. Callers use the static show method, which builds the dialog for an
 * Activity and displays it. The confirm view reports onConfirm. The back text and the close image
 * both report onCancel. Each of these clicks then dismisses the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordevio.lindong.R;
import com.zalsalin.jdvda.helper.DJAdsUtils;

public class CustomVipDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView confirmButton;
    private ImageView cancelView;
    private TextView backView;
    private FrameLayout contentContainer;
    /**
     * May be null. Every callback site checks it before calling.
     */
    private DialogListener listener;


    public CustomVipDialog(@NonNull Activity context, DialogListener listener) {
        super(context);
        activity = context;
        // A transparent window background means only the inflated layout draws a background behind
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        // The views are bound here in the constructor, so all fields are set before show() can
        // run.
        initViews(activity);
    }

    private void showDialog() {
        show();
    }

    /**
     * Each call builds a new instance, and a new instance is not yet showing, so the check passes
     * and the dialog is displayed.
     */
    public static void show(Activity context, DialogListener listener) {
        CustomVipDialog dialog = new CustomVipDialog(context, listener);
        if (!dialog.isShowing()) {
            dialog.showDialog();
        }
    }

    private void initViews(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_cutom_vip, null);
        setContentView(inflate);
        // With both flags off, outside taps and the back key do nothing, so the dialog closes only
        // through the click handler below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton = inflate.findViewById(R.id.sp_metro_code);
        cancelView = inflate.findViewById(R.id.iv_cancel);
        backView = inflate.findViewById(R.id.tv_back);
        contentContainer = inflate.findViewById(R.id.fl_content_4);

        Animation heartBeatAnimation = AnimationUtils.loadAnimation(context, R.anim.public_heartbeat);
        confirmButton.startAnimation(heartBeatAnimation);

        DJAdsUtils.showSimple1(activity, "VIP弹窗", contentContainer);
        // All three views share this one handler, which tells them apart by view id.
        confirmButton.setOnClickListener(CustomVipDialog.this);
        backView.setOnClickListener(CustomVipDialog.this);
        cancelView.setOnClickListener(CustomVipDialog.this);


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The listener is called before dismiss(), so the callback runs while the dialog is still
        // on screen.
        if (v.getId() == R.id.sp_metro_code) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_back) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.iv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

}
