/*
 * Binds the fragment_mine layout. It exposes four rows for feedback, contact service, privacy and
 * user agreement, the app logo, name and version views, and an ad container. inflate creates the
 * tree and bind wraps it. The private constructor fills each field by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout fragment_mine
 */
public final class FragmentMineBinding implements ViewBinding {
  private final View rootView;
  public final LinearLayout llFeedback;
  public final LinearLayout llContactService;
  public final LinearLayout llPrivacy;
  public final LinearLayout llUserAgreement;
  public final ImageView ivAppLogo;
  public final TextView tvAppName;
  public final TextView tvVersion;
  public final FrameLayout adContainer;

  /**
   * findViewById yields null for an id the layout lacks, so a field may be null. A view of a
   * different class throws ClassCastException at its assignment.
   */
  private FragmentMineBinding(View rootView) {
    this.rootView = rootView;
    llFeedback = rootView.findViewById(R.id.ll_feedback);
    llContactService = rootView.findViewById(R.id.ll_contact_service);
    llPrivacy = rootView.findViewById(R.id.ll_privacy);
    llUserAgreement = rootView.findViewById(R.id.ll_user_agreement);
    ivAppLogo = rootView.findViewById(R.id.iv_app_logo);
    tvAppName = rootView.findViewById(R.id.tv_app_name);
    tvVersion = rootView.findViewById(R.id.tv_version);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A detached inflate keeps the layout root as the returned view. The parent receives it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentMineBinding bind(View rootView) {
    return new FragmentMineBinding(rootView);
  }
}
