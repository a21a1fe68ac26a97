/*
 * Wraps the activity_function_setting_app layout so callers reach its back button and ad container
 * as fields. inflate builds the view tree and hands its root to bind. bind runs the private
 * constructor, which looks up each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.nordevio.lindong.R;

/**
 * A view binding class for the layout activity_function_setting_app
 */
public final class ActivityFunctionSettingAppBinding implements ViewBinding {
  private final View rootView;
  public final TextView backButton;
  public final FrameLayout adContainer;

  private ActivityFunctionSettingAppBinding(View rootView) {
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.back_button);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityFunctionSettingAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false, so inflate returns the layout root itself, which is what bind needs. A
    // non-null parent still supplies its layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_function_setting_app, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ActivityFunctionSettingAppBinding bind(View rootView) {
    return new ActivityFunctionSettingAppBinding(rootView);
  }
}
