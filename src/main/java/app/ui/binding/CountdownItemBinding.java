/*
 * Typed access to one countdown row's title, date and days texts. inflate builds the
 * item_countdown tree unattached and hands its root to bind, which casts the root and resolves the
 * three texts through find; a missing text stops binding with an error naming its id.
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

/** Binding of item_countdown. */
public final class CountdownItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView dateText;
  @NonNull public final TextView daysText;

  private CountdownItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView dateText, @NonNull TextView daysText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.daysText = daysText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownItemBinding bind(@NonNull View rootView) {
    // The root cast runs before any lookup, then titleText, dateText and daysText in that order,
    // so the first absent one is the one reported.
    return new CountdownItemBinding((LinearLayout) rootView,
        (TextView) find(rootView, R.id.titleText),
        (TextView) find(rootView, R.id.dateText),
        (TextView) find(rootView, R.id.daysText));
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
