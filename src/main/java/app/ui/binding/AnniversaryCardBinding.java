/*
 * Gives typed access to the anniversary card layout: a CardView root and the date, days and title
 * TextViews, all of them required. Both inflate overloads build the view tree and pass its root to
 * bind, which finds each child by id in a fixed order and throws if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

public final class AnniversaryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView daysView;

  @NonNull
  public final TextView titleView;

  private AnniversaryCardBinding(
      @NonNull CardView rootView,
      @NonNull TextView dateView,
      @NonNull TextView daysView,
      @NonNull TextView titleView
  ) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.daysView = daysView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnniversaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnniversaryCardBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_anniversary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnniversaryCardBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId:
    {
      // If only tv_days is missing, id holds R.id.tv_days when the block is left, and tv_title is
      // never searched.
      id = R.id.tv_date;
      TextView dateView = ViewBindings.findChildViewById(view, id);
      if (dateView == null) break missingId;

      id = R.id.tv_days;
      TextView daysView = ViewBindings.findChildViewById(view, id);
      if (daysView == null) break missingId;

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) break missingId;

      // The view itself is cast, so bind must get the card root, not one of its children.
      return new AnniversaryCardBinding((CardView) view, dateView, daysView, titleView);
    }
    // Turns the numeric id into its resource name so the exception can name the missing view.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
