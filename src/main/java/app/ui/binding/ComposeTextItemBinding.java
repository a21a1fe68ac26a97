/*
 * Holds the image and action views of one item_compose_text row, looked up by id in the
 * constructor after inflate builds the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout item_compose_text
 */
public final class ComposeTextItemBinding implements ViewBinding {
  private final View rootView;
  public final ImageView imageView;
  public final View actionView;

  private ComposeTextItemBinding(View rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id absent from the row, and the field then stays null.
    imageView = rootView.findViewById(R.id.image_view);
    actionView = rootView.findViewById(R.id.action_view);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComposeTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_compose_text, parent, false);
    // A null parent with attachToParent true fails in addView.
    if (attachToParent) parent.addView(root);
    return new ComposeTextItemBinding(root);
  }
}
