/*
 * Binds the dialog_feedback_notice layout, exposing its message text and confirm button. Its only
 * factory, inflate, builds the layout with no parent and wraps the root, looking up both views by
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout dialog_feedback_notice
 */
public final class FeedbackNoticeDialogBinding implements ViewBinding {
  private final View rootView;
  public final TextView messageText;
  public final TextView confirmButton;

  private FeedbackNoticeDialogBinding(View rootView) {
    this.rootView = rootView;
    messageText = rootView.findViewById(R.id.message_text);
    confirmButton = rootView.findViewById(R.id.confirm_button);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FeedbackNoticeDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is not attached and its layout params come from no parent.
    return new FeedbackNoticeDialogBinding(inflater.inflate(R.layout.dialog_feedback_notice, null, false));
  }
}
