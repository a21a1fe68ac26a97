/*
 * Wraps the inflated widget-component picker layout in typed fields. inflate builds the view tree
 * unattached, optionally adds it to the parent, then hands the root to bind. bind casts the root
 * and resolves the title, close button, list and empty view through find, which turns a missing
 * view into an error naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of activity_widget_component_select. */
public final class ActivityWidgetComponentSelectBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final ImageView closeButton;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView emptyView;

  private ActivityWidgetComponentSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetComponentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetComponentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_widget_component_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetComponentSelectBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right: the root cast runs first, then the lookups in field
    // order, so with two views missing the error names the earlier one.
    return new ActivityWidgetComponentSelectBinding((LinearLayout) rootView,
        (TextView) find(rootView, R.id.titleText),
        (ImageView) find(rootView, R.id.closeButton),
        (RecyclerView) find(rootView, R.id.recyclerView),
        (TextView) find(rootView, R.id.emptyView));
  }

  /** Throws when the layout lacks the view, naming its id. */
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
