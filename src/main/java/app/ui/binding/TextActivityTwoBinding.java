/*
 * Provides typed access to a layout with a LinearLayout root and one required TextView. Both
 * inflate overloads create the view tree and hand it to bind, which looks up that view and returns
 * the holder, or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

public final class TextActivityTwoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Found under the id tv_text_senaui.
     */
    @NonNull
    public final TextView textView;

    private TextActivityTwoBinding(@NonNull LinearLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextActivityTwoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextActivityTwoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the layout root is returned; attaching is done by hand and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.nicq_com_yunshuo_mfldy_aqwqnr17_activity_uojlgab26, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextActivityTwoBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.tv_text_senaui;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if rootView is not a LinearLayout.
            return new TextActivityTwoBinding((LinearLayout) rootView, textView);
        }
        // Runs only after the null check breaks out; id still holds the searched id, whose
        // resource name goes into the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
