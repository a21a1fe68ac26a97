/*
 * Binds a layout rooted in a LinearLayout that must contain one TextView, exposed as textView. The
 * inflate overloads inflate the layout resource named below and pass the root to bind. bind either
 * returns a binding holding that child or throws NullPointerException with the missing id's
 * resource name.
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

public final class SingleTextPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private; reached only from bind, after the lookup has succeeded.
   */
  private SingleTextPageBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it only when asked, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.nicq_com_yunshuo_mfldy_tpbtfa0_activity_cdjlafb31, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextPageBinding bind(@NonNull View rootView) {
    // The id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // A null lookup result breaks out of this block to the exception; otherwise the binding is
    // returned from inside it.
    missingId: {
      id = R.id.tv_text_vpvhqa;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout for this cast to succeed.
      return new SingleTextPageBinding((LinearLayout) rootView, textView);
    }
    // The id from the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
