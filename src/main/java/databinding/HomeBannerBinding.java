/*
 * Binds the item_home_banner layout. It exposes a header text, a head container with a Lottie
 * animation, a status layout, title and content text, and a right-side Lottie view and icon.
 * inflate builds the item and bind wraps a root. The constructor maps each field to its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.nordevio.lindong.R;

/**
 * A view binding class for the layout item_home_banner
 */
public final class HomeBannerBinding implements ViewBinding {
  private final View rootView;
  public final TextView headerView;
  public final LinearLayout headContainer;
  public final LottieAnimationView lottieHead;
  public final LinearLayout statusView;
  public final TextView titleView;
  public final TextView contentView;
  public final LottieAnimationView lottieRight;
  public final ImageView rightIcon;

  private HomeBannerBinding(View rootView) {
    this.rootView = rootView;
    // Field names differ from their ids here: for example, headerView reads R.id.tv_header and
    // lottieHead reads R.id.lottie_banner_head. Search by id when matching a field to the XML.
    headerView = rootView.findViewById(R.id.tv_header);
    headContainer = rootView.findViewById(R.id.ll_head_container);
    lottieHead = rootView.findViewById(R.id.lottie_banner_head);
    statusView = rootView.findViewById(R.id.ll_status);
    titleView = rootView.findViewById(R.id.tv_banner_title);
    contentView = rootView.findViewById(R.id.tv_banner_content);
    lottieRight = rootView.findViewById(R.id.lottie_banner_right);
    rightIcon = rootView.findViewById(R.id.iv_banner_right);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static HomeBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static HomeBannerBinding bind(View rootView) {
    return new HomeBannerBinding(rootView);
  }
}
