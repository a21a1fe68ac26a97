/*
 * Inflates the widget-editing layout or wraps an already inflated view, then looks up 27 required
 * child views by id and keeps each one in a public final field, with the LinearLayout root behind
 * getRoot(). Both inflate overloads end in bind, so any path either returns a fully populated
 * binding or throws. bind checks the ids in a fixed order and stops at the first one it cannot
 * find. The field list, the constructor parameters, the lookups in bind and the arguments to the
 * constructor must all be kept in step when a view is added or removed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

public final class AppWidgetEditBinding implements ViewBinding {
  /**
   * Private, and returned only by getRoot(); bind casts the view it receives to LinearLayout, so a
   * root of any other type fails before this object is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once from a lookup in bind and is never null after
   * construction, because bind throws before calling the constructor if any lookup comes back
   * null.
   */
  @NonNull
  public final ConstraintLayout advLayout;

  @NonNull
  public final TextView applicationText;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ImageView returnIcon;

  /**
   * The four numbered card views here and the four numbered image views further down are found
   * independently through the ids with matching suffixes; the code itself does not link a card to
   * an image.
   */
  @NonNull
  public final CardView cvLargeApp1;

  @NonNull
  public final CardView cvLargeApp2;

  @NonNull
  public final CardView cvLargeApp3;

  @NonNull
  public final CardView cvLargeApp4;

  @NonNull
  public final CardView cvLargePreview;

  @NonNull
  public final CardView cvSmallPreview;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final ImageView ivAppIconSmall;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLargeApp1;

  @NonNull
  public final ImageView ivLargeApp2;

  @NonNull
  public final ImageView ivLargeApp3;

  @NonNull
  public final ImageView ivLargeApp4;

  @NonNull
  public final LinearLayout llLargeWidget;

  @NonNull
  public final LinearLayout llSmallWidget;

  @NonNull
  public final RelativeLayout photoRlFrame;

  @NonNull
  public final LinearLayout photoRlFrameLarge;

  @NonNull
  public final TextView titleText;

  /**
   * The border views are held as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View borderCyan;

  @NonNull
  public final View borderOrange;

  @NonNull
  public final View borderPink;

  @NonNull
  public final View borderPurple;

  @NonNull
  public final View borderYellow;

  /**
   * Only bind calls this constructor, and it stores each argument unchanged; because many
   * neighbouring parameters share a type, such as the six CardViews, arguments passed in the wrong
   * order still compile but bind the wrong views.
   */
  private AppWidgetEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout advLayout, @NonNull TextView applicationText,
      @NonNull AppCompatButton saveButton, @NonNull ImageView returnIcon,
      @NonNull CardView cvLargeApp1, @NonNull CardView cvLargeApp2, @NonNull CardView cvLargeApp3,
      @NonNull CardView cvLargeApp4, @NonNull CardView cvLargePreview,
      @NonNull CardView cvSmallPreview, @NonNull FrameLayout feedContainer,
      @NonNull ImageView ivAppIconSmall, @NonNull ImageView ivBack, @NonNull ImageView ivLargeApp1,
      @NonNull ImageView ivLargeApp2, @NonNull ImageView ivLargeApp3, @NonNull ImageView ivLargeApp4,
      @NonNull LinearLayout llLargeWidget, @NonNull LinearLayout llSmallWidget,
      @NonNull RelativeLayout photoRlFrame, @NonNull LinearLayout photoRlFrameLarge,
      @NonNull TextView titleText, @NonNull View borderCyan, @NonNull View borderOrange,
      @NonNull View borderPink, @NonNull View borderPurple, @NonNull View borderYellow) {
    this.rootView = rootView;
    this.advLayout = advLayout;
    this.applicationText = applicationText;
    this.saveButton = saveButton;
    this.returnIcon = returnIcon;
    this.cvLargeApp1 = cvLargeApp1;
    this.cvLargeApp2 = cvLargeApp2;
    this.cvLargeApp3 = cvLargeApp3;
    this.cvLargeApp4 = cvLargeApp4;
    this.cvLargePreview = cvLargePreview;
    this.cvSmallPreview = cvSmallPreview;
    this.feedContainer = feedContainer;
    this.ivAppIconSmall = ivAppIconSmall;
    this.ivBack = ivBack;
    this.ivLargeApp1 = ivLargeApp1;
    this.ivLargeApp2 = ivLargeApp2;
    this.ivLargeApp3 = ivLargeApp3;
    this.ivLargeApp4 = ivLargeApp4;
    this.llLargeWidget = llLargeWidget;
    this.llSmallWidget = llSmallWidget;
    this.photoRlFrame = photoRlFrame;
    this.photoRlFrameLarge = photoRlFrameLarge;
    this.titleText = titleText;
    this.borderCyan = borderCyan;
    this.borderOrange = borderOrange;
    this.borderPink = borderPink;
    this.borderPurple = borderPurple;
    this.borderYellow = borderYellow;
  }

  /**
   * Returns the same view that bind received, so for an inflated binding this is the root created
   * from the layout resource.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root gets no layout params derived from a
    // parent and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not parent; a
    // non-null parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.activity_app_widget_edit, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException, so callers
    // must supply a parent whenever they ask for attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated from this layout or any other view whose root is a LinearLayout that
   * contains every id below with the declared type; otherwise it throws.
   */
  @NonNull
  public static AppWidgetEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view not found.
    int id;
    // The lookups stop at the first null, and id always holds the id of the last lookup tried,
    // which is how the code after the block knows which view is missing. For example, if
    // application_tv is present but btn_save is not, id equals R.id.btn_save at the break and the
    // later 24 ids are never searched.
    missingId: {
      id = R.id.adv;
      // findChildViewById returns null when nothing inside rootView has the id; the assignment to
      // a typed local is an unchecked generic cast, so a view of the wrong class fails with
      // ClassCastException and not with the missing-view exception.
      ConstraintLayout advLayout = ViewBindings.findChildViewById(rootView, id);
      if (advLayout == null) {
        break missingId;
      }

      id = R.id.application_tv;
      TextView applicationText = ViewBindings.findChildViewById(rootView, id);
      if (applicationText == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.color_iv_return;
      ImageView returnIcon = ViewBindings.findChildViewById(rootView, id);
      if (returnIcon == null) {
        break missingId;
      }

      id = R.id.cv_large_app1;
      CardView cvLargeApp1 = ViewBindings.findChildViewById(rootView, id);
      if (cvLargeApp1 == null) {
        break missingId;
      }

      id = R.id.cv_large_app2;
      CardView cvLargeApp2 = ViewBindings.findChildViewById(rootView, id);
      if (cvLargeApp2 == null) {
        break missingId;
      }

      id = R.id.cv_large_app3;
      CardView cvLargeApp3 = ViewBindings.findChildViewById(rootView, id);
      if (cvLargeApp3 == null) {
        break missingId;
      }

      id = R.id.cv_large_app4;
      CardView cvLargeApp4 = ViewBindings.findChildViewById(rootView, id);
      if (cvLargeApp4 == null) {
        break missingId;
      }

      id = R.id.cv_large_preview;
      CardView cvLargePreview = ViewBindings.findChildViewById(rootView, id);
      if (cvLargePreview == null) {
        break missingId;
      }

      id = R.id.cv_small_preview;
      CardView cvSmallPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvSmallPreview == null) {
        break missingId;
      }

      id = R.id.feed_container;
      FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_icon_small;
      ImageView ivAppIconSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIconSmall == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_large_app1;
      ImageView ivLargeApp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeApp1 == null) {
        break missingId;
      }

      id = R.id.iv_large_app2;
      ImageView ivLargeApp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeApp2 == null) {
        break missingId;
      }

      id = R.id.iv_large_app3;
      ImageView ivLargeApp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeApp3 == null) {
        break missingId;
      }

      id = R.id.iv_large_app4;
      ImageView ivLargeApp4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeApp4 == null) {
        break missingId;
      }

      id = R.id.ll_large_widget;
      LinearLayout llLargeWidget = ViewBindings.findChildViewById(rootView, id);
      if (llLargeWidget == null) {
        break missingId;
      }

      id = R.id.ll_small_widget;
      LinearLayout llSmallWidget = ViewBindings.findChildViewById(rootView, id);
      if (llSmallWidget == null) {
        break missingId;
      }

      id = R.id.photo_rl_frame;
      RelativeLayout photoRlFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoRlFrame == null) {
        break missingId;
      }

      id = R.id.photo_rl_frame_large;
      LinearLayout photoRlFrameLarge = ViewBindings.findChildViewById(rootView, id);
      if (photoRlFrameLarge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_border_cyan;
      View borderCyan = ViewBindings.findChildViewById(rootView, id);
      if (borderCyan == null) {
        break missingId;
      }

      id = R.id.view_border_orange;
      View borderOrange = ViewBindings.findChildViewById(rootView, id);
      if (borderOrange == null) {
        break missingId;
      }

      id = R.id.view_border_pink;
      View borderPink = ViewBindings.findChildViewById(rootView, id);
      if (borderPink == null) {
        break missingId;
      }

      id = R.id.view_border_purple;
      View borderPurple = ViewBindings.findChildViewById(rootView, id);
      if (borderPurple == null) {
        break missingId;
      }

      id = R.id.view_border_yellow;
      View borderYellow = ViewBindings.findChildViewById(rootView, id);
      if (borderYellow == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the arguments must follow the constructor's
      // parameter order exactly.
      return new AppWidgetEditBinding((LinearLayout) rootView, advLayout, applicationText,
          saveButton, returnIcon, cvLargeApp1, cvLargeApp2, cvLargeApp3, cvLargeApp4,
          cvLargePreview, cvSmallPreview, feedContainer, ivAppIconSmall, ivBack, ivLargeApp1,
          ivLargeApp2, ivLargeApp3, ivLargeApp4, llLargeWidget, llSmallWidget, photoRlFrame,
          photoRlFrameLarge, titleText, borderCyan, borderOrange, borderPink, borderPurple,
          borderYellow);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller of bind or inflate never receives
    // a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
