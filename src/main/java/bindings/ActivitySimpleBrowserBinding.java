/*
 * Looks up the title, close button and NewWebView under an inflated activity_simple_browser view
 * and keeps them with that root. bind checks the three in order and throws for the first one that
 * is missing.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;
import com.nordevio.lindong.widget.dj.NewWebView;

/** Binding of activity_simple_browser (the web page screen). */
public final class ActivitySimpleBrowserBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView title;
  @NonNull public final View closeButton;
  @NonNull public final NewWebView webView;

  private ActivitySimpleBrowserBinding(@NonNull View rootView, @NonNull TextView title, @NonNull View closeButton,
      @NonNull NewWebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBrowserBinding bind(@NonNull View view) {
    int id;
    // Each break leaves id at the view that was not found. For example, if title and closeButton
    // exist but webView does not, the exception names webView.
    missingId:
    {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) break missingId;
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) break missingId;
      id = R.id.webView;
      NewWebView webView = ViewBindings.findChildViewById(view, id);
      if (webView == null) break missingId;
      // The root is kept as a plain View, so any root type is accepted here.
      return new ActivitySimpleBrowserBinding(view, title, closeButton, webView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
