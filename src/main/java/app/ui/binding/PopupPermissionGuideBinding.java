/*
 * Gives typed access to the twelve views of the permission guide popup, whose root is a
 * ConstraintLayout. Either inflate overload inflates the layout and passes its root to bind. bind
 * looks up each id in a fixed order under that root and throws at the first one that is absent, so
 * a returned instance always holds every view. The fields form two matching groups, one for
 * notifications and one for overlay, each with a row, a description, a done label and a button.
 * Alongside them are a title, a cancel label, a primary button and a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout popup_permission_guide
 */
public final class PopupPermissionGuideBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNotification;

  @NonNull
  public final AppCompatButton btnOverlay;

  @NonNull
  public final AppCompatButton btnPrimary;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNotificationRow;

  @NonNull
  public final LinearLayout llOverlayRow;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotificationDesc;

  @NonNull
  public final TextView tvNotificationDone;

  @NonNull
  public final TextView tvOverlayDesc;

  @NonNull
  public final TextView tvOverlayDone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which reaches this call only after all twelve
   * lookups returned non-null views.
   */
  private PopupPermissionGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNotification, @NonNull AppCompatButton btnOverlay,
      @NonNull AppCompatButton btnPrimary, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNotificationRow, @NonNull LinearLayout llOverlayRow,
      @NonNull TextView tvCancel, @NonNull TextView tvNotificationDesc,
      @NonNull TextView tvNotificationDone, @NonNull TextView tvOverlayDesc,
      @NonNull TextView tvOverlayDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNotification = btnNotification;
    this.btnOverlay = btnOverlay;
    this.btnPrimary = btnPrimary;
    this.llContainer = llContainer;
    this.llNotificationRow = llNotificationRow;
    this.llOverlayRow = llOverlayRow;
    this.tvCancel = tvCancel;
    this.tvNotificationDesc = tvNotificationDesc;
    this.tvNotificationDone = tvNotificationDone;
    this.tvOverlayDesc = tvOverlayDesc;
    this.tvOverlayDone = tvOverlayDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes cannot be turned into LayoutParams and are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies LayoutParams here. Attaching happens below, so that bind receives
    // the layout root rather than the parent. Setting attachToParent to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPermissionGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order and each one reuses id, so the exception names the first absent
      // view in this order. For example, if btn_overlay and tv_title are both missing, only
      // btn_overlay is reported.
      id = R.id.btn_notification;
      AppCompatButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_overlay;
      AppCompatButton btnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlay == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      AppCompatButton btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below rootView, so these views may sit at any
      // depth inside the root, not only as direct children.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_notification_row;
      LinearLayout llNotificationRow = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationRow == null) {
        break missingId;
      }

      id = R.id.ll_overlay_row;
      LinearLayout llOverlayRow = ViewBindings.findChildViewById(rootView, id);
      if (llOverlayRow == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_notification_desc;
      TextView tvNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDesc == null) {
        break missingId;
      }

      id = R.id.tv_notification_done;
      TextView tvNotificationDone = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDone == null) {
        break missingId;
      }

      id = R.id.tv_overlay_desc;
      TextView tvOverlayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayDesc == null) {
        break missingId;
      }

      id = R.id.tv_overlay_done;
      TextView tvOverlayDone = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException even when all ids were found.
      return new PopupPermissionGuideBinding((ConstraintLayout) rootView, btnNotification,
          btnOverlay, btnPrimary, llContainer, llNotificationRow, llOverlayRow, tvCancel,
          tvNotificationDesc, tvNotificationDone, tvOverlayDesc, tvOverlayDone, tvTitle);
    }
    // getResourceName gives the full package:type/entry form of the id, so the failure names the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
