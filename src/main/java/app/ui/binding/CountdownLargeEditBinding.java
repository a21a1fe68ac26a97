/*
 * Binds the views of the activity_countdown_large_edit layout to typed public fields, so callers
 * can reach each child view directly. A caller gets an instance from one of the two inflate
 * methods, which both end in bind, or by passing an already inflated root to bind. bind looks up
 * 35 child views by resource ID, one after another. It builds the object only when every lookup
 * succeeds, and otherwise throws with the name of the first missing ID. Once built, the object
 * only holds fixed references, and getRoot returns the root LinearLayout.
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
 * 大屏倒计时编辑界面的 ViewBinding。
 *
 * 负责对 activity_countdown_large_edit.xml 进行绑定，
 * 方便直接通过字段访问对应的 View，避免手写 findViewById。
 */
public final class CountdownLargeEditBinding implements ViewBinding {
    /**
     * The layout's own root, stored from rootView cast to LinearLayout in bind. Unlike every other
     * field it is not found by ID. It is private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ConstraintLayout advLayout;

    /**
     * Set from R.id.btn_save and typed as AppCompatButton rather than Button, so the view with
     * that ID must be an AppCompatButton.
     */
    @NonNull
    public final AppCompatButton saveButton;

    /**
     * Comes from R.id.color_iv_return, while backImage comes from R.id.iv_back. Field names do not
     * mirror ID names, so check bind before swapping which field a listener uses.
     */
    @NonNull
    public final ImageView returnImage;

    /**
     * Set from R.id.countdown_rl_frame.
     */
    @NonNull
    public final RelativeLayout countdownFrame;

    /**
     * date1, date2 and date3 map to R.id.date1, R.id.date2 and R.id.date3, with the suffixes
     * matching the fields.
     */
    @NonNull
    public final TextView date1;

    @NonNull
    public final TextView date2;

    @NonNull
    public final TextView date3;

    /**
     * Set from R.id.feed_container. The binding only keeps the reference and adds no children to
     * it.
     */
    @NonNull
    public final FrameLayout feedContainer;

    @NonNull
    public final ImageView backImage;

    /**
     * Comes from R.id.ll_date, which has no numeric suffix, while dateLayout2 and dateLayout3 come
     * from R.id.ll_date2 and R.id.ll_date3. dateText1 follows the same pattern with R.id.tv_date.
     */
    @NonNull
    public final LinearLayout dateLayout1;

    @NonNull
    public final LinearLayout dateLayout2;

    @NonNull
    public final LinearLayout dateLayout3;

    /**
     * Set from R.id.seekbar_alpha. Nothing here sets its range, progress or listener, so those
     * come from the layout XML or from the calling code.
     */
    @NonNull
    public final SeekBar alphaSeekBar;

    /**
     * titleOne, titleTwo and titleThree come from R.id.title1, R.id.title2 and R.id.title3. They
     * are separate from titleText, which comes from R.id.tv_title.
     */
    @NonNull
    public final TextView titleOne;

    @NonNull
    public final TextView titleTwo;

    @NonNull
    public final TextView titleThree;

    /**
     * Set from R.id.tv_alpha_value. Nothing here links it to alphaSeekBar, so any text reflecting
     * the bar must be written by the caller.
     */
    @NonNull
    public final TextView alphaValueText;

    @NonNull
    public final TextView dateText1;

    @NonNull
    public final TextView dateText2;

    @NonNull
    public final TextView dateText3;

    /**
     * daysText1, daysText2 and daysText3 come from R.id.tv_days1, R.id.tv_days2 and R.id.tv_days3.
     */
    @NonNull
    public final TextView daysText1;

    @NonNull
    public final TextView daysText2;

    @NonNull
    public final TextView daysText3;

    @NonNull
    public final TextView titleText;

    /**
     * The five viewBorder fields and six viewColor fields are typed as plain View, so any View
     * subclass with the matching ID satisfies them. Their constructor parameters drop the view
     * prefix.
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
     * Private, so instances come only from bind, which passes only non-null views. The 36
     * parameters are positional and many share a type: fourteen TextViews and eleven Views.
     * Reordering the parameters, the assignments or the argument list in bind would still compile
     * but would put views in the wrong fields, so all three must stay in the same order.
     */
    private CountdownLargeEditBinding(@NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout advLayout,
            @NonNull AppCompatButton saveButton,
            @NonNull ImageView returnImage,
            @NonNull RelativeLayout countdownFrame,
            @NonNull TextView date1,
            @NonNull TextView date2,
            @NonNull TextView date3,
            @NonNull FrameLayout feedContainer,
            @NonNull ImageView backImage,
            @NonNull LinearLayout dateLayout1,
            @NonNull LinearLayout dateLayout2,
            @NonNull LinearLayout dateLayout3,
            @NonNull SeekBar alphaSeekBar,
            @NonNull TextView titleOne,
            @NonNull TextView titleTwo,
            @NonNull TextView titleThree,
            @NonNull TextView alphaValueText,
            @NonNull TextView dateText1,
            @NonNull TextView dateText2,
            @NonNull TextView dateText3,
            @NonNull TextView daysText1,
            @NonNull TextView daysText2,
            @NonNull TextView daysText3,
            @NonNull TextView titleText,
            @NonNull View borderCyan,
            @NonNull View borderOrange,
            @NonNull View borderPink,
            @NonNull View borderPurple,
            @NonNull View borderYellow,
            @NonNull View colorBlack,
            @NonNull View colorBlue,
            @NonNull View colorBrown,
            @NonNull View colorPurple,
            @NonNull View colorRed,
            @NonNull View colorWhite) {
        // Each line stores the reference it was given. No view is inspected or changed while the
        // binding is built.
        this.rootLayout = rootLayout;
        this.advLayout = advLayout;
        this.saveButton = saveButton;
        this.returnImage = returnImage;
        this.countdownFrame = countdownFrame;
        this.date1 = date1;
        this.date2 = date2;
        this.date3 = date3;
        this.feedContainer = feedContainer;
        this.backImage = backImage;
        this.dateLayout1 = dateLayout1;
        this.dateLayout2 = dateLayout2;
        this.dateLayout3 = dateLayout3;
        this.alphaSeekBar = alphaSeekBar;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.alphaValueText = alphaValueText;
        this.dateText1 = dateText1;
        this.dateText2 = dateText2;
        this.dateText3 = dateText3;
        this.daysText1 = daysText1;
        this.daysText2 = daysText2;
        this.daysText3 = daysText3;
        this.titleText = titleText;
        // From here the parameter names lose the view prefix: borderCyan is stored in
        // viewBorderCyan, and the same holds down to colorWhite stored in viewColorWhite.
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
     * Narrows the return type of ViewBinding.getRoot from View to LinearLayout, so callers can use
     * LinearLayout methods without a cast. It returns the same object that bind received as
     * rootView.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent and no attachment. The inflater then has no parent to build
     * LayoutParams for the root, so the root's layout_ attributes are not applied until the caller
     * adds it to a container.
     */
    @NonNull
    public static CountdownLargeEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false for attachToRoot to LayoutInflater. With true the inflater would return
     * the parent instead of the new root, and bind needs the layout's own root. Passing parent
     * still lets the inflater build the root's LayoutParams from its layout_ attributes.
     */
    @NonNull
    public static CountdownLargeEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_countdown_large_edit, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The root keeps the LayoutParams built against that parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view throws only after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Looks up every required view under rootView in a fixed order and stops at the first one that
     * is absent. If a found view has a different class than its variable, a ClassCastException is
     * thrown at that assignment instead of the missing-view error.
     */
    @NonNull
    public static CountdownLargeEditBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup just tried. As soon as one lookup returns null,
        // every deeper if is skipped and control falls to the throw at the end, which reads id to
        // name that view.
        int id;
        // Lookups follow the same order as the constructor parameters, starting with R.id.adv and
        // ending with R.id.view_color_white.
        id = R.id.adv;
        // findChildViewById searches the views under rootView for the ID and returns null when
        // none matches. Its generic result takes its static type from the variable it is assigned
        // to.
        ConstraintLayout advLayout = ViewBindings.findChildViewById(rootView, id);
        if (advLayout != null) {
            id = R.id.btn_save;
            AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton != null) {
                id = R.id.color_iv_return;
                ImageView returnImage = ViewBindings.findChildViewById(rootView, id);
                if (returnImage != null) {
                    id = R.id.countdown_rl_frame;
                    RelativeLayout countdownFrame = ViewBindings.findChildViewById(rootView, id);
                    if (countdownFrame != null) {
                        id = R.id.date1;
                        TextView date1 = ViewBindings.findChildViewById(rootView, id);
                        if (date1 != null) {
                            id = R.id.date2;
                            TextView date2 = ViewBindings.findChildViewById(rootView, id);
                            if (date2 != null) {
                                id = R.id.date3;
                                TextView date3 = ViewBindings.findChildViewById(rootView, id);
                                if (date3 != null) {
                                    id = R.id.feed_container;
                                    FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (feedContainer != null) {
                                        id = R.id.iv_back;
                                        ImageView backImage = ViewBindings.findChildViewById(rootView, id);
                                        if (backImage != null) {
                                            id = R.id.ll_date;
                                            LinearLayout dateLayout1 = ViewBindings.findChildViewById(rootView, id);
                                            if (dateLayout1 != null) {
                                                id = R.id.ll_date2;
                                                LinearLayout dateLayout2 = ViewBindings.findChildViewById(rootView, id);
                                                if (dateLayout2 != null) {
                                                    id = R.id.ll_date3;
                                                    LinearLayout dateLayout3 = ViewBindings.findChildViewById(rootView, id);
                                                    if (dateLayout3 != null) {
                                                        id = R.id.seekbar_alpha;
                                                        SeekBar alphaSeekBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (alphaSeekBar != null) {
                                                            id = R.id.title1;
                                                            TextView titleOne = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleOne != null) {
                                                                id = R.id.title2;
                                                                TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
                                                                if (titleTwo != null) {
                                                                    id = R.id.title3;
                                                                    TextView titleThree = ViewBindings.findChildViewById(rootView, id);
                                                                    if (titleThree != null) {
                                                                        id = R.id.tv_alpha_value;
                                                                        TextView alphaValueText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (alphaValueText != null) {
                                                                            id = R.id.tv_date;
                                                                            TextView dateText1 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (dateText1 != null) {
                                                                                id = R.id.tv_date2;
                                                                                TextView dateText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (dateText2 != null) {
                                                                                    id = R.id.tv_date3;
                                                                                    TextView dateText3 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (dateText3 != null) {
                                                                                        id = R.id.tv_days1;
                                                                                        TextView daysText1 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (daysText1 != null) {
                                                                                            id = R.id.tv_days2;
                                                                                            TextView daysText2 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (daysText2 != null) {
                                                                                                id = R.id.tv_days3;
                                                                                                TextView daysText3 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (daysText3 != null) {
                                                                                                    id = R.id.tv_title;
                                                                                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (titleText != null) {
                                                                                                        id = R.id.view_border_cyan;
                                                                                                        View borderCyan = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (borderCyan != null) {
                                                                                                            id = R.id.view_border_orange;
                                                                                                            View borderOrange = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (borderOrange != null) {
                                                                                                                id = R.id.view_border_pink;
                                                                                                                View borderPink = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (borderPink != null) {
                                                                                                                    id = R.id.view_border_purple;
                                                                                                                    View borderPurple = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (borderPurple != null) {
                                                                                                                        id = R.id.view_border_yellow;
                                                                                                                        View borderYellow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (borderYellow != null) {
                                                                                                                            id = R.id.view_color_black;
                                                                                                                            View colorBlack = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (colorBlack != null) {
                                                                                                                                id = R.id.view_color_blue;
                                                                                                                                View colorBlue = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (colorBlue != null) {
                                                                                                                                    id = R.id.view_color_brown;
                                                                                                                                    View colorBrown = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (colorBrown != null) {
                                                                                                                                        id = R.id.view_color_purple;
                                                                                                                                        View colorPurple = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (colorPurple != null) {
                                                                                                                                            id = R.id.view_color_red;
                                                                                                                                            View colorRed = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (colorRed != null) {
                                                                                                                                                id = R.id.view_color_white;
                                                                                                                                                View colorWhite = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (colorWhite != null) {
                                                                                                                                                    // Reached only when all 35 lookups succeeded.
                                                                                                                                                    // rootView is cast to LinearLayout only here, so a
                                                                                                                                                    // root of another class, such as a FrameLayout with
                                                                                                                                                    // every ID present, fails with a ClassCastException
                                                                                                                                                    // only after all children have been found.
                                                                                                                                                    return new CountdownLargeEditBinding((LinearLayout) rootView,
                                                                                                                                                            advLayout, saveButton, returnImage, countdownFrame,
                                                                                                                                                            date1, date2, date3, feedContainer, backImage,
                                                                                                                                                            dateLayout1, dateLayout2, dateLayout3, alphaSeekBar, titleOne,
                                                                                                                                                            titleTwo, titleThree, alphaValueText, dateText1, dateText2,
                                                                                                                                                            dateText3, daysText1, daysText2, daysText3, titleText,
                                                                                                                                                            borderCyan, borderOrange, borderPink, borderPurple,
                                                                                                                                                            borderYellow, colorBlack, colorBlue, colorBrown, colorPurple,
                                                                                                                                                            colorRed, colorWhite);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if R.id.adv and R.id.btn_save are found but R.id.color_iv_return is not, id
        // still equals R.id.color_iv_return here. getResourceName returns the full name in
        // package:type/entry form, so the message ends in id/color_iv_return.
        String missingId = rootView.getResources().getResourceName(id);
        // bind therefore never returns null: it returns a complete binding or throws, and the
        // exception type is NullPointerException even though no null reference was dereferenced.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
