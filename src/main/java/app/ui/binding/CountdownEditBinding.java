/*
 * Binds the inflated activity_countdown_edit layout to typed fields, so callers reach its views
 * without repeated findViewById calls. Both inflate overloads inflate the layout detached, add it
 * to the parent only when asked, and then hand the root to bind. bind looks up thirty child views
 * in a fixed order. The only constructor is private and only bind calls it, so every instance
 * holds all of the views. If any id has no view, bind throws a NullPointerException that names
 * that id instead of returning a partly filled binding.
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
 * Holds one final reference per required view plus the root, each set once by the private
 * constructor and never reassigned.
 */
public final class CountdownEditBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that type, and getRoot hands
   * it back with the same type so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout advLayout;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ImageView returnIcon;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backgroundImage2;

  @NonNull
  public final RelativeLayout countdownFrame;

  @NonNull
  public final RelativeLayout countdownFrame2;

  @NonNull
  public final TextView countdownText1;

  @NonNull
  public final TextView countdownText2;

  @NonNull
  public final TextView countdownText2Second;

  @NonNull
  public final TextView countdownText3;

  @NonNull
  public final TextView countdownText3Second;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final SeekBar alphaSeekBar;

  @NonNull
  public final TextView alphaValueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView titleText;

  /**
   * The border and color views are plain View fields because bind looks them up as View, so the
   * layout may use any view type for them.
   */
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
  public final View viewColorBlack;

  @NonNull
  public final View viewColorBlue;

  @NonNull
  public final View viewColorBrown;

  @NonNull
  public final View viewColorPurple;

  @NonNull
  public final View viewColorRed;

  @NonNull
  public final View viewColorWhite;

  /**
   * Private, so bind is the only way to get an instance. The parameters come in the order bind
   * finds the views, and the border and color parameters drop the view prefix that their fields
   * carry.
   */
  private CountdownEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout advLayout, @NonNull AppCompatButton saveButton,
      @NonNull ImageView returnIcon, @NonNull ImageView backgroundImage,
      @NonNull ImageView backgroundImage2, @NonNull RelativeLayout countdownFrame,
      @NonNull RelativeLayout countdownFrame2, @NonNull TextView countdownText1,
      @NonNull TextView countdownText2, @NonNull TextView countdownText2Second,
      @NonNull TextView countdownText3, @NonNull TextView countdownText3Second,
      @NonNull FrameLayout feedContainer, @NonNull ImageView backIcon,
      @NonNull LinearLayout dateLayout, @NonNull SeekBar alphaSeekBar,
      @NonNull TextView alphaValueText, @NonNull TextView dateText, @NonNull TextView titleText,
      @NonNull View borderCyan, @NonNull View borderOrange, @NonNull View borderPink,
      @NonNull View borderPurple, @NonNull View borderYellow, @NonNull View colorBlack,
      @NonNull View colorBlue, @NonNull View colorBrown, @NonNull View colorPurple,
      @NonNull View colorRed, @NonNull View colorWhite) {
    this.rootView = rootView;
    this.advLayout = advLayout;
    this.saveButton = saveButton;
    this.returnIcon = returnIcon;
    this.backgroundImage = backgroundImage;
    this.backgroundImage2 = backgroundImage2;
    this.countdownFrame = countdownFrame;
    this.countdownFrame2 = countdownFrame2;
    this.countdownText1 = countdownText1;
    this.countdownText2 = countdownText2;
    this.countdownText2Second = countdownText2Second;
    this.countdownText3 = countdownText3;
    this.countdownText3Second = countdownText3Second;
    this.feedContainer = feedContainer;
    this.backIcon = backIcon;
    this.dateLayout = dateLayout;
    this.alphaSeekBar = alphaSeekBar;
    this.alphaValueText = alphaValueText;
    this.dateText = dateText;
    this.titleText = titleText;
    this.viewBorderCyan = borderCyan;
    this.viewBorderOrange = borderOrange;
    this.viewBorderPink = borderPink;
    this.viewBorderPurple = borderPurple;
    this.viewBorderYellow = borderYellow;
    this.viewColorBlack = colorBlack;
    this.viewColorBlue = colorBlue;
    this.viewColorBrown = colorBrown;
    this.viewColorPurple = colorPurple;
    this.viewColorRed = colorRed;
    this.viewColorWhite = colorWhite;
  }

  /**
   * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows as a
   * covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root gets no layout params from a parent and
   * stays unattached.
   */
  @NonNull
  public static CountdownEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent as true must also pass a non-null parent, because addView is
   * then called on it directly.
   */
  @NonNull
  public static CountdownEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when a parent is given, so the parent only
    // supplies layout params. LayoutInflater would return the parent rather than the inflated root
    // if told to attach, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_countdown_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, but the final cast requires rootView
   * itself to be a LinearLayout, or a ClassCastException is thrown after all lookups succeed.
   */
  @NonNull
  public static CountdownEditBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first missing one ends the block, so only that id is
    // reported. For example, with both btn_save and tv_title absent, the message names btn_save.
    missingId: {
      id = R.id.adv;
      ConstraintLayout advLayout = ViewBindings.findChildViewById(rootView, id);
      if (advLayout == null) {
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

      id = R.id.countdown_bg_iv;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.countdown_bg_iv2;
      ImageView backgroundImage2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage2 == null) {
        break missingId;
      }

      id = R.id.countdown_rl_frame;
      RelativeLayout countdownFrame = ViewBindings.findChildViewById(rootView, id);
      if (countdownFrame == null) {
        break missingId;
      }

      id = R.id.countdown_rl_frame2;
      RelativeLayout countdownFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (countdownFrame2 == null) {
        break missingId;
      }

      id = R.id.countdown_tv1;
      TextView countdownText1 = ViewBindings.findChildViewById(rootView, id);
      if (countdownText1 == null) {
        break missingId;
      }

      id = R.id.countdown_tv2;
      TextView countdownText2 = ViewBindings.findChildViewById(rootView, id);
      if (countdownText2 == null) {
        break missingId;
      }

      id = R.id.countdown_tv2_2;
      TextView countdownText2Second = ViewBindings.findChildViewById(rootView, id);
      if (countdownText2Second == null) {
        break missingId;
      }

      id = R.id.countdown_tv3;
      TextView countdownText3 = ViewBindings.findChildViewById(rootView, id);
      if (countdownText3 == null) {
        break missingId;
      }

      id = R.id.countdown_tv3_2;
      TextView countdownText3Second = ViewBindings.findChildViewById(rootView, id);
      if (countdownText3Second == null) {
        break missingId;
      }

      id = R.id.feed_container;
      FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.seekbar_alpha;
      SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (alphaSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_alpha_value;
      TextView alphaValueText = ViewBindings.findChildViewById(rootView, id);
      if (alphaValueText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // From here the border and color ids are looked up as View, so any widget type at those ids
      // passes.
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

      id = R.id.view_color_black;
      View colorBlack = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack == null) {
        break missingId;
      }

      id = R.id.view_color_blue;
      View colorBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorBlue == null) {
        break missingId;
      }

      id = R.id.view_color_brown;
      View colorBrown = ViewBindings.findChildViewById(rootView, id);
      if (colorBrown == null) {
        break missingId;
      }

      id = R.id.view_color_purple;
      View colorPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorPurple == null) {
        break missingId;
      }

      id = R.id.view_color_red;
      View colorRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.view_color_white;
      View colorWhite = ViewBindings.findChildViewById(rootView, id);
      if (colorWhite == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The arguments are positional and
      // many neighbours share a type, so a swapped pair would still compile but bind the wrong
      // views.
      return new CountdownEditBinding((LinearLayout) rootView, advLayout, saveButton, returnIcon,
          backgroundImage, backgroundImage2, countdownFrame, countdownFrame2, countdownText1,
          countdownText2, countdownText2Second, countdownText3, countdownText3Second, feedContainer,
          backIcon, dateLayout, alphaSeekBar, alphaValueText, dateText, titleText, borderCyan,
          borderOrange, borderPink, borderPurple, borderYellow, colorBlack, colorBlue, colorBrown,
          colorPurple, colorRed, colorWhite);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the method's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
