/*
 * Holds typed references to the views of activity_countdown_list: a LinearLayout root, a back
 * button, three template images and an ad container. Both inflate overloads end in bind, which
 * looks up each view by id and throws if any is missing, so a binding that is built has every
 * field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of activity_countdown_list. */
public final class ActivityCountdownListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView backButton;
  @NonNull public final ImageView classicTemplate;
  @NonNull public final ImageView countdown2Template;
  @NonNull public final ImageView largeTemplate;
  @NonNull public final FrameLayout adContainer;

  private ActivityCountdownListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull ImageView classicTemplate, @NonNull ImageView countdown2Template, @NonNull ImageView largeTemplate, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.classicTemplate = classicTemplate;
    this.countdown2Template = countdown2Template;
    this.largeTemplate = largeTemplate;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountdownListBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller has to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountdownListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built. Attaching happens
    // separately below, so bind gets the layout's own root rather than the parent. Passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_countdown_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountdownListBinding bind(@NonNull View rootView) {
    // The layout's root has to be a LinearLayout, or the cast throws ClassCastException. Each
    // child lookup goes through find.
    return new ActivityCountdownListBinding((LinearLayout) rootView,
        (ImageView) find(rootView, R.id.backButton),
        (ImageView) find(rootView, R.id.classicTemplate),
        (ImageView) find(rootView, R.id.countdown2Template),
        (ImageView) find(rootView, R.id.largeTemplate),
        (FrameLayout) find(rootView, R.id.adContainer));
  }

  /** Throws when the layout lacks the view, naming its id. */
  private static View find(View rootView, int id) {
    // Looks for the id among the views under rootView.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
