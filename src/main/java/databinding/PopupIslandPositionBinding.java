/*
 * Binds the popup_island_position layout. It exposes left and right tabs, three seek bars named
 * for x, y and size, cancel and confirm buttons and an ad container. inflate builds the tree, bind
 * wraps a root, and the constructor fills each field by id lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.nordevio.lindong.R;

/**
 * A view binding class for the layout popup_island_position
 */
public final class PopupIslandPositionBinding implements ViewBinding {
  private final View rootView;
  public final TextView leftTab;
  public final TextView rightTab;
  public final SeekBar xSeekBar;
  public final SeekBar ySeekBar;
  public final SeekBar sizeSeekBar;
  public final TextView cancelButton;
  public final TextView confirmButton;
  public final FrameLayout adContainer;

  /**
   * Each lookup yields null when the id is missing. The seek bars come back with whatever range
   * and progress the layout sets.
   */
  private PopupIslandPositionBinding(View rootView) {
    this.rootView = rootView;
    leftTab = rootView.findViewById(R.id.left_tab);
    rightTab = rootView.findViewById(R.id.right_tab);
    xSeekBar = rootView.findViewById(R.id.x_seek_bar);
    ySeekBar = rootView.findViewById(R.id.y_seek_bar);
    sizeSeekBar = rootView.findViewById(R.id.size_seek_bar);
    cancelButton = rootView.findViewById(R.id.cancel_button);
    confirmButton = rootView.findViewById(R.id.confirm_button);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PopupIslandPositionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A detached inflate returns the layout root. It joins parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_island_position, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PopupIslandPositionBinding bind(View rootView) {
    return new PopupIslandPositionBinding(rootView);
  }
}
