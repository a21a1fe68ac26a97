/*
 * bind takes a view that has already been inflated, casts it to LinearLayout and passes it to the
 * constructor, which fetches each field once by id. This binding has no inflate method of its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/** Views of R.layout.activity_efficiency_tools: back button, the four widget items and the ad container. */
public final class ActivityEfficiencyToolsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final View backButton;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final View widgetType1Item;
  @NonNull public final View widgetType2Item;
  @NonNull public final View widgetType3Item;
  @NonNull public final View widgetType4Item;

  private ActivityEfficiencyToolsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup uses findViewById from the root, so an id that is not in the layout leaves its
    // field null and raises no error here.
    backButton = rootView.findViewById(R.id.back_button);
    adContainer = rootView.findViewById(R.id.ad_container);
    widgetType1Item = rootView.findViewById(R.id.widget_type1_item);
    widgetType2Item = rootView.findViewById(R.id.widget_type2_item);
    widgetType3Item = rootView.findViewById(R.id.widget_type3_item);
    widgetType4Item = rootView.findViewById(R.id.widget_type4_item);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEfficiencyToolsBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityEfficiencyToolsBinding((LinearLayout) rootView);
  }
}
