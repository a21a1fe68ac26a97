/*
 * Binds the activity_photo_frame_edit layout. It exposes a back button, name text, and medium and
 * large preview groups, each with a border frame and preview images. It also exposes a
 * placeholder, a small preview, an add-widget button, five colour border views, reset and save
 * buttons and an ad banner. inflate builds the tree and passes its root to bind. bind casts the
 * root to LinearLayout and resolves all twenty-one children through find, which throws on the
 * first id the layout lacks, so each child field is non-null once a binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of activity_photo_frame_edit. */
public final class ActivityPhotoFrameEditBinding implements ViewBinding {
  /**
   * The root is held as a LinearLayout, so getRoot hands back that type without a cast at the
   * caller.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView btnBack;
  @NonNull public final TextView nameText;
  @NonNull public final FrameLayout mediumGroup;
  @NonNull public final FrameLayout borderSquare;
  @NonNull public final ImageView previewMedium;
  @NonNull public final ImageView widgetPreview;
  @NonNull public final FrameLayout largeGroup;
  @NonNull public final FrameLayout borderRect;
  @NonNull public final ImageView previewLarge;
  @NonNull public final ImageView widgetPreviewLarge;
  @NonNull public final TextView placeholder;
  @NonNull public final ImageView previewSmall;
  @NonNull public final TextView btnAddWidget;
  @NonNull public final View viewBorderYellow;
  @NonNull public final View viewBorderCyan;
  @NonNull public final View viewBorderPink;
  @NonNull public final View viewBorderOrange;
  @NonNull public final View viewBorderPurple;
  @NonNull public final TextView btnReset;
  @NonNull public final TextView btnSave;
  @NonNull public final FrameLayout adBanner;

  private ActivityPhotoFrameEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView nameText, @NonNull FrameLayout mediumGroup, @NonNull FrameLayout borderSquare, @NonNull ImageView previewMedium, @NonNull ImageView widgetPreview, @NonNull FrameLayout largeGroup, @NonNull FrameLayout borderRect, @NonNull ImageView previewLarge, @NonNull ImageView widgetPreviewLarge, @NonNull TextView placeholder, @NonNull ImageView previewSmall, @NonNull TextView btnAddWidget, @NonNull View viewBorderYellow, @NonNull View viewBorderCyan, @NonNull View viewBorderPink, @NonNull View viewBorderOrange, @NonNull View viewBorderPurple, @NonNull TextView btnReset, @NonNull TextView btnSave, @NonNull FrameLayout adBanner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.nameText = nameText;
    this.mediumGroup = mediumGroup;
    this.borderSquare = borderSquare;
    this.previewMedium = previewMedium;
    this.widgetPreview = widgetPreview;
    this.largeGroup = largeGroup;
    this.borderRect = borderRect;
    this.previewLarge = previewLarge;
    this.widgetPreviewLarge = widgetPreviewLarge;
    this.placeholder = placeholder;
    this.previewSmall = previewSmall;
    this.btnAddWidget = btnAddWidget;
    this.viewBorderYellow = viewBorderYellow;
    this.viewBorderCyan = viewBorderCyan;
    this.viewBorderPink = viewBorderPink;
    this.viewBorderOrange = viewBorderOrange;
    this.viewBorderPurple = viewBorderPurple;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.adBanner = adBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoFrameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. The root's layout_ attributes therefore have
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoFrameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, so the returned view is the layout root rather than the parent.
    // When a parent is given, it still shapes the root's layout params. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_frame_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoFrameEditBinding bind(@NonNull View rootView) {
    // The root cast throws ClassCastException if the view is not a LinearLayout. Java evaluates
    // the arguments left to right, so a layout missing both btnBack and adBanner fails on btnBack.
    return new ActivityPhotoFrameEditBinding((LinearLayout) rootView,
        (ImageView) find(rootView, R.id.btnBack),
        (TextView) find(rootView, R.id.nameText),
        (FrameLayout) find(rootView, R.id.mediumGroup),
        (FrameLayout) find(rootView, R.id.borderSquare),
        (ImageView) find(rootView, R.id.previewMedium),
        (ImageView) find(rootView, R.id.widgetPreview),
        (FrameLayout) find(rootView, R.id.largeGroup),
        (FrameLayout) find(rootView, R.id.borderRect),
        (ImageView) find(rootView, R.id.previewLarge),
        (ImageView) find(rootView, R.id.widgetPreviewLarge),
        (TextView) find(rootView, R.id.placeholder),
        (ImageView) find(rootView, R.id.previewSmall),
        (TextView) find(rootView, R.id.btnAddWidget),
        (View) find(rootView, R.id.view_border_yellow),
        (View) find(rootView, R.id.view_border_cyan),
        (View) find(rootView, R.id.view_border_pink),
        (View) find(rootView, R.id.view_border_orange),
        (View) find(rootView, R.id.view_border_purple),
        (TextView) find(rootView, R.id.btnReset),
        (TextView) find(rootView, R.id.btnSave),
        (FrameLayout) find(rootView, R.id.adBanner));
  }

  /** Throws when the layout lacks the view, naming its id. */
  private static View find(View rootView, int id) {
    // findChildViewById searches the children of rootView for id and gives null when none matches.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the package:type/entry form of the id, so the message reads as a
      // name rather than a number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
