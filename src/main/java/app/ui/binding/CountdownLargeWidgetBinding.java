/*
 * Gives typed access to the views of the widget_countdown_large layout. Both inflate overloads
 * build the view tree and pass it to bind, which looks up eleven required child views by id, stops
 * at the first missing one, and otherwise returns an immutable holder. bind can also be called on
 * a view inflated elsewhere, as long as its root is a RelativeLayout.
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

public final class CountdownLargeWidgetBinding implements ViewBinding {

    /**
     * The same object passed to bind as rootView, and the one getRoot returns.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * date1 to date3, title1 to title3 and days1 to days3 form three numbered sets of text views,
     * each found by its own id.
     */
    @NonNull
    public final TextView date1;

    @NonNull
    public final TextView date2;

    @NonNull
    public final TextView date3;

    /**
     * Looked up under iv_widget_background; the days fields likewise use the ids tv_days1 to
     * tv_days3 rather than their own names.
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * A nested RelativeLayout found under rl_widget_countdown, separate from root.
     */
    @NonNull
    public final RelativeLayout countdownLayout;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    @NonNull
    public final TextView days1;

    @NonNull
    public final TextView days2;

    @NonNull
    public final TextView days3;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private CountdownLargeWidgetBinding(@NonNull RelativeLayout root, @NonNull TextView date1,
                                        @NonNull TextView date2, @NonNull TextView date3,
                                        @NonNull ImageView backgroundImage,
                                        @NonNull RelativeLayout countdownLayout,
                                        @NonNull TextView title1, @NonNull TextView title2,
                                        @NonNull TextView title3, @NonNull TextView days1,
                                        @NonNull TextView days2, @NonNull TextView days3) {
        this.root = root;
        this.date1 = date1;
        this.date2 = date2;
        this.date3 = date3;
        this.backgroundImage = backgroundImage;
        this.countdownLayout = countdownLayout;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.days1 = days1;
        this.days2 = days2;
        this.days3 = days3;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CountdownLargeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the view detached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountdownLargeWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root and parent only
        // supplies layout params; attaching happens by hand below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.widget_countdown_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, bind runs after addView, so a missing view throws with the view already
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static CountdownLargeWidgetBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the error below.
        int id;
        // Every lookup stores its id before searching, so a break leaves id naming the first
        // missing view in lookup order; if date2 and title1 were both absent, the checks stop at
        // date2 and the message names date2.
        missingId: {
            id = R.id.date1;
            TextView date1 = ViewBindings.findChildViewById(rootView, id);
            if (date1 == null) {
                break missingId;
            }

            id = R.id.date2;
            TextView date2 = ViewBindings.findChildViewById(rootView, id);
            if (date2 == null) {
                break missingId;
            }

            id = R.id.date3;
            TextView date3 = ViewBindings.findChildViewById(rootView, id);
            if (date3 == null) {
                break missingId;
            }

            id = R.id.iv_widget_background;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.rl_widget_countdown;
            RelativeLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
            if (countdownLayout == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.tv_days1;
            TextView days1 = ViewBindings.findChildViewById(rootView, id);
            if (days1 == null) {
                break missingId;
            }

            id = R.id.tv_days2;
            TextView days2 = ViewBindings.findChildViewById(rootView, id);
            if (days2 == null) {
                break missingId;
            }

            id = R.id.tv_days3;
            TextView days3 = ViewBindings.findChildViewById(rootView, id);
            if (days3 == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the cast throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new CountdownLargeWidgetBinding((RelativeLayout) rootView, date1, date2, date3,
                    backgroundImage, countdownLayout, title1, title2, title3, days1, days2, days3);
        }
        // Converts the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
