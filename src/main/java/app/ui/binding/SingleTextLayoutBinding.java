/*
 * Wraps a LinearLayout-rooted layout that must contain one TextView, exposed as textView. inflate
 * builds the layout resource given below and delegates to bind. bind finds the child by id among
 * the root's descendants and returns the binding, or throws NullPointerException carrying the id's
 * resource name when the view is absent.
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

public final class SingleTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind is the only caller and passes only a found, non-null view.
   */
  private SingleTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the view is added here only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.nicq_com_yunshuo_mfldy_hwxzus18_activity_zqixjr17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextLayoutBinding bind(@NonNull View rootView) {
    // The id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // The labelled block has one exit to the error path, taken when the lookup returns null.
    missingId: {
      id = R.id.tv_text_hbnmsm;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new SingleTextLayoutBinding((LinearLayout) rootView, textView);
    }
    // Reached only after the lookup failed, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
