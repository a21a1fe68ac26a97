/*
 * Looks up the views of activity_customer_detail once, in the constructor, and keeps them in
 * public fields: the inputs, hints, count text, upload image and buttons. The only way to build it
 * is inflate, which inflates the layout without a parent and passes the root to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout activity_customer_detail
 */
public final class ActivityCustomerDetailBinding implements ViewBinding {
  private final View rootView;
  public final View topBar;
  public final View backButton;
  public final TextView titleText;
  public final View tipLayout;
  public final TextView wechatHint;
  public final TextView alipayHint;
  public final View courseBackButton;
  public final EditText descriptionInput;
  public final TextView countText;
  public final EditText phoneInput;
  public final EditText emailInput;
  public final ImageView uploadImage;
  public final View submitButton;

  private ActivityCustomerDetailBinding(View rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id that is not in the layout, and nothing checks the
    // result, so a missing view only shows up as a null field when that field is used.
    topBar = rootView.findViewById(R.id.top_bar);
    backButton = rootView.findViewById(R.id.back_button);
    titleText = rootView.findViewById(R.id.title_text);
    tipLayout = rootView.findViewById(R.id.tip_layout);
    wechatHint = rootView.findViewById(R.id.wechat_hint);
    alipayHint = rootView.findViewById(R.id.alipay_hint);
    courseBackButton = rootView.findViewById(R.id.course_back_button);
    descriptionInput = rootView.findViewById(R.id.description_input);
    countText = rootView.findViewById(R.id.count_text);
    phoneInput = rootView.findViewById(R.id.phone_input);
    emailInput = rootView.findViewById(R.id.email_input);
    uploadImage = rootView.findViewById(R.id.upload_image);
    submitButton = rootView.findViewById(R.id.submit_button);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityCustomerDetailBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached, so the caller has to place getRoot() itself.
    return new ActivityCustomerDetailBinding(inflater.inflate(R.layout.activity_customer_detail, null, false));
  }
}
