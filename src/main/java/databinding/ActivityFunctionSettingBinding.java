/*
 * Wraps the activity_function_setting layout. It exposes a back control, switches for the message,
 * headset, charge and custom-text options, and two Lottie animation views. It also exposes an edit
 * row for custom text with its text view, a save button and an ad container. inflate creates the
 * tree, bind wraps a root view, and the private constructor fills each field by id lookup, in one
 * pass when the binding is made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.nordevio.lindong.R;

/**
 * A view binding class for the layout activity_function_setting
 */
public final class ActivityFunctionSettingBinding implements ViewBinding {
  private final View rootView;
  public final TextView ivBack;
  public final SwitchCompat switchMsg;
  public final TextView layoutAppSetting;
  public final LottieAnimationView lottieHeadset;
  public final SwitchCompat switchHeadset;
  public final LottieAnimationView lottieBattery;
  public final SwitchCompat switchCharge;
  public final SwitchCompat switchCustomText;
  public final LinearLayout layoutEditCustomText;
  public final TextView tvCustomText;
  public final TextView btnSave;
  public final FrameLayout adContainer;

  /**
   * Each lookup searches the whole tree under rootView. A field stays null when no view carries
   * its id. A view of a different type than the field fails at the assignment with a
   * ClassCastException.
   */
  private ActivityFunctionSettingBinding(View rootView) {
    this.rootView = rootView;
    ivBack = rootView.findViewById(R.id.iv_back);
    switchMsg = rootView.findViewById(R.id.switch_msg);
    layoutAppSetting = rootView.findViewById(R.id.layout_app_setting);
    lottieHeadset = rootView.findViewById(R.id.lottie_headset);
    switchHeadset = rootView.findViewById(R.id.switch_headset);
    lottieBattery = rootView.findViewById(R.id.lottie_battery);
    switchCharge = rootView.findViewById(R.id.switch_charge);
    switchCustomText = rootView.findViewById(R.id.switch_custom_text);
    layoutEditCustomText = rootView.findViewById(R.id.layout_edit_custom_text);
    tvCustomText = rootView.findViewById(R.id.tv_custom_text);
    btnSave = rootView.findViewById(R.id.btn_save);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityFunctionSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root. It is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_function_setting, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityFunctionSettingBinding bind(View rootView) {
    return new ActivityFunctionSettingBinding(rootView);
  }
}
