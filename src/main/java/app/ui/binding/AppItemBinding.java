/*
 * Holds the icon and name views of one inflated item_app row; inflate creates the row and the
 * constructor looks both views up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/** Views of R.layout.item_app: one row of the app picker (icon and name). */
public final class AppItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView appIcon;
  @NonNull public final TextView appName;

  private AppItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id not in the row, and no missing-view error is raised
    // here, unlike the bind path that throws for an absent view.
    appIcon = rootView.findViewById(R.id.app_icon);
    appName = rootView.findViewById(R.id.app_name);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app, parent, false);
    // The row is inflated unattached, so it is added here only when asked; a null parent with
    // attachToParent true fails.
    if (attachToParent) parent.addView(root);
    return new AppItemBinding((LinearLayout) root);
  }
}
