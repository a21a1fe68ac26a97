/*
 * Binds a layout whose root is a LinearLayout with a single required TextView, exposed as
 * textView. Both inflate overloads inflate the layout and pass its root to bind, which looks the
 * TextView up by ID and either returns a binding or throws naming the missing ID.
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

/**
 * 单个文本标签布局的 ViewBinding。
 */
public final class HeaderTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    private HeaderTextBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise. The inflater never attaches by itself, so it returns the layout's own root, which
     * bind needs.
     */
    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.nicq_com_yunshuo_mfldy_acqzlh7_activity_nbhakfb31, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderTextBinding bind(@NonNull View rootView) {
        int id = R.id.tv_text_nlaotj;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        // If the TextView is absent, getResourceName turns the int ID into its package:type/entry
        // name for the NullPointerException message. Otherwise rootView is cast to LinearLayout,
        // which fails for a root of another class.
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new HeaderTextBinding((LinearLayout) rootView, textView);
    }
}
