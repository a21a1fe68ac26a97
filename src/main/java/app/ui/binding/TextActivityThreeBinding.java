/*
 * Gives typed access to a layout whose LinearLayout root contains one required TextView. The
 * inflate overloads produce the view tree and call bind, which does the single lookup and either
 * builds the holder or throws with the missing id's name.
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

public final class TextActivityThreeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    /**
     * Found under the id tv_text_zxtxlz.
     */
    @NonNull
    public final TextView textView;

    private TextActivityThreeBinding(@NonNull LinearLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextActivityThreeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextActivityThreeBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the layout root is returned; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.nicq_com_yunshuo_mfldy_zimkso14_activity_gsskzbb27, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextActivityThreeBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        missingId: {
            id = R.id.tv_text_zxtxlz;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a LinearLayout.
            return new TextActivityThreeBinding((LinearLayout) rootView, textView);
        }
        // Only reached when the lookup gave null; id still names that view, so its resource name
        // appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
