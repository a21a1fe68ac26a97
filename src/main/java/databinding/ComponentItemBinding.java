/*
 * Binds the item_component layout, exposing a card frame and an image view. inflate builds the
 * item and bind wraps a root. The constructor finds both children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.nordevio.lindong.R;

/**
 * A view binding class for the layout item_component
 */
public final class ComponentItemBinding implements ViewBinding {
  private final View rootView;
  public final FrameLayout cardView;
  public final ImageView imageView;

  private ComponentItemBinding(View rootView) {
    this.rootView = rootView;
    // Either field is null when the layout lacks its id, since findViewById does not throw.
    cardView = rootView.findViewById(R.id.card_view);
    imageView = rootView.findViewById(R.id.image_view);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent.
   */
  public static ComponentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_component, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ComponentItemBinding bind(View rootView) {
    return new ComponentItemBinding(rootView);
  }
}
