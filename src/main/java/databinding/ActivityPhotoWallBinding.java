/*
 * Binds the activity_photo_wall layout: a close button, two frame buttons and an ad container,
 * under a LinearLayout root. inflate creates the tree and gives the root to bind. bind casts the
 * root and looks up each child through find. The first missing id stops binding with an exception
 * naming it.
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

/** Binding of activity_photo_wall. */
public final class ActivityPhotoWallBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView closeButton;
  @NonNull public final ImageView frame1Button;
  @NonNull public final ImageView frame2Button;
  @NonNull public final FrameLayout adContainer;

  private ActivityPhotoWallBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView frame1Button, @NonNull ImageView frame2Button, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.frame1Button = frame1Button;
    this.frame2Button = frame2Button;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is created standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoWallBinding bind(@NonNull View rootView) {
    // Arguments run left to right: the root cast comes first, then closeButton, frame1Button,
    // frame2Button and adContainer. A missing frame1Button is therefore reported even if
    // adContainer is also absent.
    return new ActivityPhotoWallBinding((LinearLayout) rootView,
        (ImageView) find(rootView, R.id.closeButton),
        (ImageView) find(rootView, R.id.frame1Button),
        (ImageView) find(rootView, R.id.frame2Button),
        (FrameLayout) find(rootView, R.id.adContainer));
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
