/*
 * Binds the quick-panel widget layout, whose root is a RelativeLayout, to twelve typed child
 * views: two icons, two nested RelativeLayouts and eight TextViews. Callers come in through an
 * inflate overload, which inflates R.layout.widget_quick_panel_type1 and forwards to bind, or call
 * bind on a tree they already have. bind looks up each child once, in the order the fields are
 * declared. It returns a fully populated binding, or throws NullPointerException with the resource
 * name of the first id not found. Field names differ from their ids, so the mapping between them
 * appears only in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

public final class WidgetQuickPanelBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mobileIcon;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * panelFrame and panelLayout come from ids panel_rl_frame and rl_widget_panel. Both are
   * descendants of the root and separate objects from rootView, although all three share the same
   * type.
   */
  @NonNull
  public final RelativeLayout panelFrame;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView chargeStateText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView mobileStateText;

  @NonNull
  public final TextView storageText;

  @NonNull
  public final TextView storageUseText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView wifiStateText;

  /**
   * Private; instances come only from bind, which passes a view here only after its lookup
   * returned non-null.
   */
  private WidgetQuickPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mobileIcon, @NonNull ImageView wifiIcon,
      @NonNull RelativeLayout panelFrame, @NonNull RelativeLayout panelLayout,
      @NonNull TextView batteryText, @NonNull TextView chargeStateText,
      @NonNull TextView dateText, @NonNull TextView mobileStateText,
      @NonNull TextView storageText, @NonNull TextView storageUseText,
      @NonNull TextView timeText, @NonNull TextView wifiStateText) {
    this.rootView = rootView;
    this.mobileIcon = mobileIcon;
    this.wifiIcon = wifiIcon;
    this.panelFrame = panelFrame;
    this.panelLayout = panelLayout;
    this.batteryText = batteryText;
    this.chargeStateText = chargeStateText;
    this.dateText = dateText;
    this.mobileStateText = mobileStateText;
    this.storageText = storageText;
    this.storageUseText = storageUseText;
    this.timeText = timeText;
    this.wifiStateText = wifiStateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQuickPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root stays unattached and its top-level layout_ attributes
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQuickPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, and the manual addView below does the attach.
    // attachToParent true therefore requires a non-null parent, and the root is attached before
    // bind can throw.
    View root = inflater.inflate(R.layout.widget_quick_panel_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQuickPanelBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block. The remaining ids are then never checked,
    // and control goes straight to the exception.
    missingId: {
      // Lookups run in field order, so if both iv_widget_wifi and tv_widget_time were missing, the
      // message would name iv_widget_wifi.
      id = R.id.iv_widget_mobile;
      ImageView mobileIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobileIcon == null) {
        break missingId;
      }

      id = R.id.iv_widget_wifi;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.panel_rl_frame;
      RelativeLayout panelFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelFrame == null) {
        break missingId;
      }

      // rl_widget_panel is searched among the root's descendants only, so it must be a child view
      // even though it has the same type as the root.
      id = R.id.rl_widget_panel;
      RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.tv_widget_battery;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tv_widget_charge_state;
      TextView chargeStateText = ViewBindings.findChildViewById(rootView, id);
      if (chargeStateText == null) {
        break missingId;
      }

      id = R.id.tv_widget_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_widget_mobile_state;
      TextView mobileStateText = ViewBindings.findChildViewById(rootView, id);
      if (mobileStateText == null) {
        break missingId;
      }

      id = R.id.tv_widget_storage;
      TextView storageText = ViewBindings.findChildViewById(rootView, id);
      if (storageText == null) {
        break missingId;
      }

      id = R.id.tv_widget_storage_use;
      TextView storageUseText = ViewBindings.findChildViewById(rootView, id);
      if (storageUseText == null) {
        break missingId;
      }

      id = R.id.tv_widget_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_widget_wifi_state;
      TextView wifiStateText = ViewBindings.findChildViewById(rootView, id);
      if (wifiStateText == null) {
        break missingId;
      }

      // The constructor receives arguments in field order. The cast requires the root passed to
      // bind to be a RelativeLayout and fails only after all twelve children were found.
      return new WidgetQuickPanelBinding((RelativeLayout) rootView, mobileIcon, wifiIcon,
          panelFrame, panelLayout, batteryText, chargeStateText, dateText, mobileStateText,
          storageText, storageUseText, timeText, wifiStateText);
    }
    // id still holds the failed lookup's value, so getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
