/*
 * Binds the activity_launcher layout, the splash screen, to a progress bar, the splash and active
 * layouts, a splash image, a skip label and an ad container. Only bind is offered, and it takes an
 * already built root. It finds each child in a fixed order and builds the binding only when all
 * six are present; otherwise it throws, naming the first missing id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of activity_launcher (the splash screen). */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * Kept as the plain View passed to bind, with no cast to a layout type.
   */
  @NonNull private final View rootView;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final View splashLayout;
  @NonNull public final ImageView ivSplash;
  @NonNull public final TextView tvSkip;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final View activeLayout;

  private ActivityLauncherBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull View splashLayout, @NonNull ImageView ivSplash, @NonNull TextView tvSkip,
      @NonNull FrameLayout adContainer, @NonNull View activeLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.splashLayout = splashLayout;
    this.ivSplash = ivSplash;
    this.tvSkip = tvSkip;
    this.adContainer = adContainer;
    this.activeLayout = activeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View view) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId:
    {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) break missingId;
      id = R.id.splashLayout;
      View splashLayout = ViewBindings.findChildViewById(view, id);
      if (splashLayout == null) break missingId;
      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(view, id);
      if (ivSplash == null) break missingId;
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(view, id);
      if (tvSkip == null) break missingId;
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
      if (adContainer == null) break missingId;
      id = R.id.activeLayout;
      View activeLayout = ViewBindings.findChildViewById(view, id);
      if (activeLayout == null) break missingId;
      return new ActivityLauncherBinding(view, progressBar, splashLayout, ivSplash, tvSkip,
          adContainer, activeLayout);
    }
    // Reached only by a break. For example, if progressBar is found but splashLayout is not, id is
    // R.id.splashLayout and its resource name goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
