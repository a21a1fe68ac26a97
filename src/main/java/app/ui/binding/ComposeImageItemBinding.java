/*
 * Holds the border, image and action views of one item_compose_image row; inflate creates the row
 * and the constructor finds the three views by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout item_compose_image
 */
public final class ComposeImageItemBinding implements ViewBinding {
  private final View rootView;
  public final View borderView;
  public final ImageView imageView;
  public final View actionView;

  private ComposeImageItemBinding(View rootView) {
    this.rootView = rootView;
    // Each findViewById searches the row's subtree and yields null for an absent id; nothing here
    // checks the results.
    borderView = rootView.findViewById(R.id.border_view);
    imageView = rootView.findViewById(R.id.image_view);
    actionView = rootView.findViewById(R.id.action_view);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComposeImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_compose_image, parent, false);
    // Added only on request, since inflate never attaches; a null parent with attachToParent true
    // fails.
    if (attachToParent) parent.addView(root);
    return new ComposeImageItemBinding(root);
  }
}
