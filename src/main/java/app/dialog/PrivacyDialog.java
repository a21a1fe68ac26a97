/*
 * An agreement dialog that cannot be cancelled and follows the same steps as the VIP dialogs in
 * this package. Its constructor inflates the layout, pulses the home button, passes the content
 * container to DJAdsUtils.showSimple1 and routes all clicks to one handler. The home button
 * reports onConfirm and the back text reports onCancel, and each then dismisses the dialog. The
 * two link views open WebViewActivity with a title string and a URL from AppConfig, and they leave
 * the dialog showing so the user still has to choose afterwards.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordevio.lindong.AppConfig;
import com.nordevio.lindong.R;
import com.nordevio.lindong.ui.activity.WebViewActivity;
import com.zalsalin.jdvda.helper.DJAdsUtils;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private TextView protocolView;
    private TextView policyView;
    private TextView homeButton;
    private TextView backView;
    private FrameLayout contentContainer;
    /**
     * May be null. Each callback site checks it before calling.
     */
    private DialogListener listener;


    public PrivacyDialog(@NonNull Activity context, DialogListener listener) {
        super(context);
        activity = context;
        // A transparent window background means only the inflated layout draws a background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        initViews(activity);
    }

    private void showDialog() {
        show();
    }

    /**
     * This is the entry point for callers. Each call creates and shows a new dialog that holds the
     * given listener.
     */
    public static void show(Activity context, DialogListener listener) {
        PrivacyDialog dialog = new PrivacyDialog(context, listener);
        if (!dialog.isShowing()) {
            dialog.showDialog();
        }
    }

    private void initViews(Context context) {
        View inflate = View.inflate(context, R.layout.public_dialog_wifi_privacy_agreement, null);
        setContentView(inflate);
        // Outside taps and the back key are disabled, so the only way to close the dialog is the
        // home button or the back text.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        protocolView = inflate.findViewById(R.id.tv_user_protocol);
        policyView = inflate.findViewById(R.id.tv_user_policy);
        homeButton = inflate.findViewById(R.id.btn_go_home);
        backView = inflate.findViewById(R.id.tv_back);
        contentContainer = inflate.findViewById(R.id.fl_content_4);

        Animation heartBeatAnimation = AnimationUtils.loadAnimation(context, R.anim.public_heartbeat);
        homeButton.startAnimation(heartBeatAnimation);

        // An empty label is passed here, while CustomVipDialog passes a text label for the same
        // call.
        DJAdsUtils.showSimple1(activity, "", contentContainer);
        homeButton.setOnClickListener(PrivacyDialog.this);
        backView.setOnClickListener(PrivacyDialog.this);
        protocolView.setOnClickListener(PrivacyDialog.this);
        policyView.setOnClickListener(PrivacyDialog.this);


    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The listener is notified before dismiss(), while the dialog is still displayed.
        if (v.getId() == R.id.btn_go_home) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_back) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_user_protocol) {
            WebViewActivity.Companion.open(getContext(), getContext().getString(R.string.user_agreement), AppConfig.agreementUrl);
        } else if (v.getId() == R.id.tv_user_policy) {
            WebViewActivity.Companion.open(getContext(), getContext().getString(R.string.privacy_policy), AppConfig.privacyUrl);
        }
    }

}
