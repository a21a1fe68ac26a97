/*
 * Binds the activity_quick_panel layout under a LinearLayout root, exposing a close button, three
 * style buttons and an ad container. bind casts the given root, and the private constructor fills
 * each field by findViewById.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/** Views of R.layout.activity_quick_panel: close button, the three style buttons and the ad container. */
public final class ActivityQuickPanelBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final View closeButton;
  @NonNull public final View style1Button;
  @NonNull public final View style2Button;
  @NonNull public final View style3Button;
  @NonNull public final FrameLayout adContainer;

  /**
   * findViewById returns null for an id the layout lacks, and that null is stored as is.
   */
  private ActivityQuickPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    closeButton = rootView.findViewById(R.id.close_button);
    style1Button = rootView.findViewById(R.id.style1_button);
    style2Button = rootView.findViewById(R.id.style2_button);
    style3Button = rootView.findViewById(R.id.style3_button);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickPanelBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ActivityQuickPanelBinding((LinearLayout) rootView);
  }
}
