/*
 * Wraps an already-inflated screen layout in an object that holds typed references to 56 of its
 * child views, looked up once by resource ID so callers do not repeat view lookups. Both inflate
 * overloads inflate the layout resource and then call bind, which resolves each child in turn and
 * passes them all to the private constructor. bind is the only path that builds an instance. If
 * any required child is absent, bind stops at the first one missing and throws with that child's
 * resource name, so a partly filled binding is never returned. All references are final and never
 * change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/**
 * The instance only holds references to views inside the inflated tree; it creates none of its
 * own, and it keeps no state beyond these final fields.
 */
public final class QuickPanelEditBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; the LinearLayout type is enforced by the cast in
   * bind, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ConstraintLayout, so the view carrying this ID must be a ConstraintLayout or
   * subclass; the generic lookup in bind returns the view cast to the local's type, and a mismatch
   * surfaces there as a ClassCastException rather than a null.
   */
  @NonNull
  public final ConstraintLayout adv;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextView chargeTvState;

  @NonNull
  public final ImageView colorIvReturn;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * The image fields from here through ivLargeWifi come in mobile/wifi pairs under three prefixes
   * (Kj1, Kj2, Large); each has its own ID, and bind checks each one separately.
   */
  @NonNull
  public final ImageView ivKj1Mobile;

  @NonNull
  public final ImageView ivKj1Wifi;

  @NonNull
  public final ImageView ivKj2Mobile;

  @NonNull
  public final ImageView ivKj2Wifi;

  @NonNull
  public final ImageView ivLargeMobile;

  @NonNull
  public final ImageView ivLargeWifi;

  @NonNull
  public final ImageView ivWidgetBattery;

  /**
   * First of a numbered trio of mobile state text views; the wifi trio at the end of the field
   * list follows the same numbering.
   */
  @NonNull
  public final TextView mobileTvState;

  @NonNull
  public final TextView mobileTvState2;

  @NonNull
  public final TextView mobileTvState3;

  /**
   * Three background and three frame RelativeLayouts; as with every field here, the binding only
   * exposes them, and nothing in this class changes their visibility or content.
   */
  @NonNull
  public final RelativeLayout panelRlBackground;

  @NonNull
  public final RelativeLayout panelRlBackground2;

  @NonNull
  public final RelativeLayout panelRlBackground3;

  @NonNull
  public final RelativeLayout panelRlFrame;

  @NonNull
  public final RelativeLayout panelRlFrame2;

  @NonNull
  public final RelativeLayout panelRlFrameLarge;

  /**
   * The binding attaches no listener to this SeekBar and no link to tvAlphaValue; any syncing
   * between the two must be wired up by the code that uses the binding.
   */
  @NonNull
  public final SeekBar seekbarAlpha;

  @NonNull
  public final TextView tvAlphaValue;

  @NonNull
  public final TextView tvKj1Battery;

  @NonNull
  public final TextView tvKj1Date;

  @NonNull
  public final TextView tvKj1Storage;

  @NonNull
  public final TextView tvKj1StorageUse;

  @NonNull
  public final TextView tvKj1Time;

  @NonNull
  public final TextView tvKj2Battery;

  @NonNull
  public final TextView tvKj2Date;

  @NonNull
  public final TextView tvKj2Time;

  @NonNull
  public final TextView tvLargeBattery;

  @NonNull
  public final TextView tvLargeDate;

  @NonNull
  public final TextView tvLargeTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * This View field and the colour-named ones after it are typed as plain View, so any widget
   * class in the layout satisfies the lookup. There are six bg views, five border views and six
   * text views.
   */
  @NonNull
  public final View viewBgBlack;

  @NonNull
  public final View viewBgBlue;

  @NonNull
  public final View viewBgBrown;

  @NonNull
  public final View viewBgPurple;

  @NonNull
  public final View viewBgRed;

  @NonNull
  public final View viewBgWhite;

  @NonNull
  public final View viewBorderCyan;

  @NonNull
  public final View viewBorderOrange;

  @NonNull
  public final View viewBorderPink;

  @NonNull
  public final View viewBorderPurple;

  @NonNull
  public final View viewBorderYellow;

  @NonNull
  public final View viewTextBlack;

  @NonNull
  public final View viewTextBlue;

  @NonNull
  public final View viewTextBrown;

  @NonNull
  public final View viewTextPurple;

  @NonNull
  public final View viewTextRed;

  @NonNull
  public final View viewTextWhite;

  /**
   * Last trio of fields; wifiTvState3 is also the last ID bind checks before building the
   * instance.
   */
  @NonNull
  public final TextView wifiTvState;

  @NonNull
  public final TextView wifiTvState2;

  @NonNull
  public final TextView wifiTvState3;

  /**
   * Private, so bind is the only caller. Arguments are matched by position, and many share a type
   * (View, TextView, ImageView), so swapping two same-typed arguments here or in bind's call would
   * compile and silently cross-wire fields.
   */
  private QuickPanelEditBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout adv,
      @NonNull AppCompatButton btnSave, @NonNull TextView chargeTvState,
      @NonNull ImageView colorIvReturn, @NonNull FrameLayout feedContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivKj1Mobile, @NonNull ImageView ivKj1Wifi,
      @NonNull ImageView ivKj2Mobile, @NonNull ImageView ivKj2Wifi, @NonNull ImageView ivLargeMobile,
      @NonNull ImageView ivLargeWifi, @NonNull ImageView ivWidgetBattery,
      @NonNull TextView mobileTvState, @NonNull TextView mobileTvState2,
      @NonNull TextView mobileTvState3, @NonNull RelativeLayout panelRlBackground,
      @NonNull RelativeLayout panelRlBackground2, @NonNull RelativeLayout panelRlBackground3,
      @NonNull RelativeLayout panelRlFrame, @NonNull RelativeLayout panelRlFrame2,
      @NonNull RelativeLayout panelRlFrameLarge, @NonNull SeekBar seekbarAlpha,
      @NonNull TextView tvAlphaValue, @NonNull TextView tvKj1Battery, @NonNull TextView tvKj1Date,
      @NonNull TextView tvKj1Storage, @NonNull TextView tvKj1StorageUse,
      @NonNull TextView tvKj1Time, @NonNull TextView tvKj2Battery, @NonNull TextView tvKj2Date,
      @NonNull TextView tvKj2Time, @NonNull TextView tvLargeBattery, @NonNull TextView tvLargeDate,
      @NonNull TextView tvLargeTime, @NonNull TextView tvTitle, @NonNull View viewBgBlack,
      @NonNull View viewBgBlue, @NonNull View viewBgBrown, @NonNull View viewBgPurple,
      @NonNull View viewBgRed, @NonNull View viewBgWhite, @NonNull View viewBorderCyan,
      @NonNull View viewBorderOrange, @NonNull View viewBorderPink, @NonNull View viewBorderPurple,
      @NonNull View viewBorderYellow, @NonNull View viewTextBlack, @NonNull View viewTextBlue,
      @NonNull View viewTextBrown, @NonNull View viewTextPurple, @NonNull View viewTextRed,
      @NonNull View viewTextWhite, @NonNull TextView wifiTvState, @NonNull TextView wifiTvState2,
      @NonNull TextView wifiTvState3) {
    // Plain assignments with no null checks; non-null values are guaranteed only because bind
    // returns early through the missing-ID path before reaching the constructor.
    this.rootView = rootView;
    this.adv = adv;
    this.btnSave = btnSave;
    this.chargeTvState = chargeTvState;
    this.colorIvReturn = colorIvReturn;
    this.feedContainer = feedContainer;
    this.ivBack = ivBack;
    this.ivKj1Mobile = ivKj1Mobile;
    this.ivKj1Wifi = ivKj1Wifi;
    this.ivKj2Mobile = ivKj2Mobile;
    this.ivKj2Wifi = ivKj2Wifi;
    this.ivLargeMobile = ivLargeMobile;
    this.ivLargeWifi = ivLargeWifi;
    this.ivWidgetBattery = ivWidgetBattery;
    this.mobileTvState = mobileTvState;
    this.mobileTvState2 = mobileTvState2;
    this.mobileTvState3 = mobileTvState3;
    this.panelRlBackground = panelRlBackground;
    this.panelRlBackground2 = panelRlBackground2;
    this.panelRlBackground3 = panelRlBackground3;
    this.panelRlFrame = panelRlFrame;
    this.panelRlFrame2 = panelRlFrame2;
    this.panelRlFrameLarge = panelRlFrameLarge;
    this.seekbarAlpha = seekbarAlpha;
    this.tvAlphaValue = tvAlphaValue;
    this.tvKj1Battery = tvKj1Battery;
    this.tvKj1Date = tvKj1Date;
    this.tvKj1Storage = tvKj1Storage;
    this.tvKj1StorageUse = tvKj1StorageUse;
    this.tvKj1Time = tvKj1Time;
    this.tvKj2Battery = tvKj2Battery;
    this.tvKj2Date = tvKj2Date;
    this.tvKj2Time = tvKj2Time;
    this.tvLargeBattery = tvLargeBattery;
    this.tvLargeDate = tvLargeDate;
    this.tvLargeTime = tvLargeTime;
    this.tvTitle = tvTitle;
    this.viewBgBlack = viewBgBlack;
    this.viewBgBlue = viewBgBlue;
    this.viewBgBrown = viewBgBrown;
    this.viewBgPurple = viewBgPurple;
    this.viewBgRed = viewBgRed;
    this.viewBgWhite = viewBgWhite;
    this.viewBorderCyan = viewBorderCyan;
    this.viewBorderOrange = viewBorderOrange;
    this.viewBorderPink = viewBorderPink;
    this.viewBorderPurple = viewBorderPurple;
    this.viewBorderYellow = viewBorderYellow;
    this.viewTextBlack = viewTextBlack;
    this.viewTextBlue = viewTextBlue;
    this.viewTextBrown = viewTextBrown;
    this.viewTextPurple = viewTextPurple;
    this.viewTextRed = viewTextRed;
    this.viewTextWhite = viewTextWhite;
    this.wifiTvState = wifiTvState;
    this.wifiTvState2 = wifiTvState2;
    this.wifiTvState3 = wifiTvState3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind (or produced by inflate), which is what
    // callers hand to setContentView or add to a container.
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated detached, so its layout params come from
   * no container and the caller must attach it.
   */
  @NonNull
  public static QuickPanelEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickPanelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent, which bind needs. Passing parent still lets the inflater build matching layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_quick_panel_edit, parent, false);
    // Attaching is done as a separate step after inflation, so the result of the inflate call
    // stays the layout root whatever the flag says.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view failure leaves the root already added to
    // the parent.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by ID in a fixed order and returns the filled
   * binding. It can be used on a view inflated elsewhere, as long as that view has this layout's
   * structure.
   */
  @NonNull
  public static QuickPanelEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup currently being tried, so that after a break the failure code
    // knows which ID was not found.
    int id;
    // Labeled block used as an early exit: every failed lookup breaks out to the error code below,
    // skipping the return, so the method has one throw site.
    missingId: {
      // Lookups search the views under rootView; one ID must match each field. The order of checks
      // decides which name the error reports: if both btn_save and tv_title are missing, btn_save
      // is named because it is checked earlier.
      id = R.id.adv;
      ConstraintLayout adv = ViewBindings.findChildViewById(rootView, id);
      if (adv == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.charge_tv_state;
      TextView chargeTvState = ViewBindings.findChildViewById(rootView, id);
      if (chargeTvState == null) {
        break missingId;
      }

      id = R.id.color_iv_return;
      ImageView colorIvReturn = ViewBindings.findChildViewById(rootView, id);
      if (colorIvReturn == null) {
        break missingId;
      }

      id = R.id.feed_container;
      FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_kj1_mobile;
      ImageView ivKj1Mobile = ViewBindings.findChildViewById(rootView, id);
      if (ivKj1Mobile == null) {
        break missingId;
      }

      id = R.id.iv_kj1_wifi;
      ImageView ivKj1Wifi = ViewBindings.findChildViewById(rootView, id);
      if (ivKj1Wifi == null) {
        break missingId;
      }

      id = R.id.iv_kj2_mobile;
      ImageView ivKj2Mobile = ViewBindings.findChildViewById(rootView, id);
      if (ivKj2Mobile == null) {
        break missingId;
      }

      id = R.id.iv_kj2_wifi;
      ImageView ivKj2Wifi = ViewBindings.findChildViewById(rootView, id);
      if (ivKj2Wifi == null) {
        break missingId;
      }

      id = R.id.iv_large_mobile;
      ImageView ivLargeMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeMobile == null) {
        break missingId;
      }

      id = R.id.iv_large_wifi;
      ImageView ivLargeWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeWifi == null) {
        break missingId;
      }

      id = R.id.iv_widget_battery;
      ImageView ivWidgetBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBattery == null) {
        break missingId;
      }

      id = R.id.mobile_tv_state;
      TextView mobileTvState = ViewBindings.findChildViewById(rootView, id);
      if (mobileTvState == null) {
        break missingId;
      }

      id = R.id.mobile_tv_state2;
      TextView mobileTvState2 = ViewBindings.findChildViewById(rootView, id);
      if (mobileTvState2 == null) {
        break missingId;
      }

      id = R.id.mobile_tv_state3;
      TextView mobileTvState3 = ViewBindings.findChildViewById(rootView, id);
      if (mobileTvState3 == null) {
        break missingId;
      }

      id = R.id.panel_rl_background;
      RelativeLayout panelRlBackground = ViewBindings.findChildViewById(rootView, id);
      if (panelRlBackground == null) {
        break missingId;
      }

      id = R.id.panel_rl_background2;
      RelativeLayout panelRlBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (panelRlBackground2 == null) {
        break missingId;
      }

      id = R.id.panel_rl_background3;
      RelativeLayout panelRlBackground3 = ViewBindings.findChildViewById(rootView, id);
      if (panelRlBackground3 == null) {
        break missingId;
      }

      id = R.id.panel_rl_frame;
      RelativeLayout panelRlFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelRlFrame == null) {
        break missingId;
      }

      id = R.id.panel_rl_frame2;
      RelativeLayout panelRlFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (panelRlFrame2 == null) {
        break missingId;
      }

      id = R.id.panel_rl_frame_large;
      RelativeLayout panelRlFrameLarge = ViewBindings.findChildViewById(rootView, id);
      if (panelRlFrameLarge == null) {
        break missingId;
      }

      // Typed as SeekBar, so a plain View or another widget under seekbar_alpha would fail the
      // cast at this assignment rather than report a missing ID.
      id = R.id.seekbar_alpha;
      SeekBar seekbarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAlpha == null) {
        break missingId;
      }

      id = R.id.tv_alpha_value;
      TextView tvAlphaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaValue == null) {
        break missingId;
      }

      id = R.id.tv_kj1_battery;
      TextView tvKj1Battery = ViewBindings.findChildViewById(rootView, id);
      if (tvKj1Battery == null) {
        break missingId;
      }

      id = R.id.tv_kj1_date;
      TextView tvKj1Date = ViewBindings.findChildViewById(rootView, id);
      if (tvKj1Date == null) {
        break missingId;
      }

      id = R.id.tv_kj1_storage;
      TextView tvKj1Storage = ViewBindings.findChildViewById(rootView, id);
      if (tvKj1Storage == null) {
        break missingId;
      }

      id = R.id.tv_kj1_storage_use;
      TextView tvKj1StorageUse = ViewBindings.findChildViewById(rootView, id);
      if (tvKj1StorageUse == null) {
        break missingId;
      }

      id = R.id.tv_kj1_time;
      TextView tvKj1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvKj1Time == null) {
        break missingId;
      }

      id = R.id.tv_kj2_battery;
      TextView tvKj2Battery = ViewBindings.findChildViewById(rootView, id);
      if (tvKj2Battery == null) {
        break missingId;
      }

      id = R.id.tv_kj2_date;
      TextView tvKj2Date = ViewBindings.findChildViewById(rootView, id);
      if (tvKj2Date == null) {
        break missingId;
      }

      id = R.id.tv_kj2_time;
      TextView tvKj2Time = ViewBindings.findChildViewById(rootView, id);
      if (tvKj2Time == null) {
        break missingId;
      }

      id = R.id.tv_large_battery;
      TextView tvLargeBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeBattery == null) {
        break missingId;
      }

      id = R.id.tv_large_date;
      TextView tvLargeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeDate == null) {
        break missingId;
      }

      id = R.id.tv_large_time;
      TextView tvLargeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // From here on the colour-named lookups run in the same order as their fields. Each still
      // stops the whole bind on its own, so removing any one of these views from the layout makes
      // every bind fail.
      id = R.id.view_bg_black;
      View viewBgBlack = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBlack == null) {
        break missingId;
      }

      id = R.id.view_bg_blue;
      View viewBgBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBlue == null) {
        break missingId;
      }

      id = R.id.view_bg_brown;
      View viewBgBrown = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBrown == null) {
        break missingId;
      }

      id = R.id.view_bg_purple;
      View viewBgPurple = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPurple == null) {
        break missingId;
      }

      id = R.id.view_bg_red;
      View viewBgRed = ViewBindings.findChildViewById(rootView, id);
      if (viewBgRed == null) {
        break missingId;
      }

      id = R.id.view_bg_white;
      View viewBgWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewBgWhite == null) {
        break missingId;
      }

      id = R.id.view_border_cyan;
      View viewBorderCyan = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderCyan == null) {
        break missingId;
      }

      id = R.id.view_border_orange;
      View viewBorderOrange = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderOrange == null) {
        break missingId;
      }

      id = R.id.view_border_pink;
      View viewBorderPink = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderPink == null) {
        break missingId;
      }

      id = R.id.view_border_purple;
      View viewBorderPurple = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderPurple == null) {
        break missingId;
      }

      id = R.id.view_border_yellow;
      View viewBorderYellow = ViewBindings.findChildViewById(rootView, id);
      if (viewBorderYellow == null) {
        break missingId;
      }

      id = R.id.view_text_black;
      View viewTextBlack = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBlack == null) {
        break missingId;
      }

      id = R.id.view_text_blue;
      View viewTextBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBlue == null) {
        break missingId;
      }

      id = R.id.view_text_brown;
      View viewTextBrown = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBrown == null) {
        break missingId;
      }

      id = R.id.view_text_purple;
      View viewTextPurple = ViewBindings.findChildViewById(rootView, id);
      if (viewTextPurple == null) {
        break missingId;
      }

      id = R.id.view_text_red;
      View viewTextRed = ViewBindings.findChildViewById(rootView, id);
      if (viewTextRed == null) {
        break missingId;
      }

      id = R.id.view_text_white;
      View viewTextWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewTextWhite == null) {
        break missingId;
      }

      // The final three lookups mirror the mobile trio; reaching the return below means all 56
      // child lookups succeeded.
      id = R.id.wifi_tv_state;
      TextView wifiTvState = ViewBindings.findChildViewById(rootView, id);
      if (wifiTvState == null) {
        break missingId;
      }

      id = R.id.wifi_tv_state2;
      TextView wifiTvState2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTvState2 == null) {
        break missingId;
      }

      id = R.id.wifi_tv_state3;
      TextView wifiTvState3 = ViewBindings.findChildViewById(rootView, id);
      if (wifiTvState3 == null) {
        break missingId;
      }

      // The cast assumes the passed root is a LinearLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new QuickPanelEditBinding((LinearLayout) rootView, adv, btnSave, chargeTvState,
          colorIvReturn, feedContainer, ivBack, ivKj1Mobile, ivKj1Wifi, ivKj2Mobile, ivKj2Wifi,
          ivLargeMobile, ivLargeWifi, ivWidgetBattery, mobileTvState, mobileTvState2, mobileTvState3,
          panelRlBackground, panelRlBackground2, panelRlBackground3, panelRlFrame, panelRlFrame2,
          panelRlFrameLarge, seekbarAlpha, tvAlphaValue, tvKj1Battery, tvKj1Date, tvKj1Storage,
          tvKj1StorageUse, tvKj1Time, tvKj2Battery, tvKj2Date, tvKj2Time, tvLargeBattery, tvLargeDate,
          tvLargeTime, tvTitle, viewBgBlack, viewBgBlue, viewBgBrown, viewBgPurple, viewBgRed,
          viewBgWhite, viewBorderCyan, viewBorderOrange, viewBorderPink, viewBorderPurple,
          viewBorderYellow, viewTextBlack, viewTextBlue, viewTextBrown, viewTextPurple, viewTextRed,
          viewTextWhite, wifiTvState, wifiTvState2, wifiTvState3);
    }
    // Reached only through a break. getResourceName turns the stored ID into its full resource
    // name for the message; an ID the resources do not know would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException with the resource name appended, so the log shows which
    // view ID the layout lacked rather than a bare null dereference later in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
