/*
 * Typed access to a countdown template tile: image, title, days and date views on a FrameLayout
 * root. inflate creates item_countdown_template unattached, optionally adds it to the parent, and
 * passes the root to bind; bind casts the root and resolves each child through find, which throws
 * with the resource name when one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of item_countdown_template. */
public final class CountdownTemplateItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView ivImage;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvDays;
  @NonNull public final TextView tvDate;

  private CountdownTemplateItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvTitle, @NonNull TextView tvDays, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvDays = tvDays;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the tile itself; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_countdown_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownTemplateItemBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException before any lookup; otherwise
    // views are found in field order and the first missing one ends binding.
    return new CountdownTemplateItemBinding((FrameLayout) rootView,
        (ImageView) find(rootView, R.id.ivImage),
        (TextView) find(rootView, R.id.tvTitle),
        (TextView) find(rootView, R.id.tvDays),
        (TextView) find(rootView, R.id.tvDate));
  }

  /** Throws when the layout lacks the view, naming its id. */
  private static View find(View rootView, int id) {
    // The search covers the root's descendants but not the root itself.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
