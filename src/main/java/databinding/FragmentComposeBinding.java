/*
 * Binds the fragment_compose layout. It exposes an ad container, a recycler view, three tabs named
 * small, photo and custom with a label each, an add button and an empty view. inflate creates the
 * tree detached and optionally adds it to parent. bind wraps a root, and the private constructor
 * fills each field by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nordevio.lindong.R;

/**
 * A view binding class for the layout fragment_compose
 */
public final class FragmentComposeBinding implements ViewBinding {
  private final View rootView;
  public final FrameLayout adContainer;
  public final RecyclerView recyclerView;
  public final View tabSmall;
  public final View tabPhoto;
  public final View tabCustom;
  public final TextView tvTabSmall;
  public final TextView tvTabPhoto;
  public final TextView tvTabCustom;
  public final View btnAdd;
  public final View emptyView;

  /**
   * The tabs, the add button and the empty view are typed as plain View, so any view class in the
   * layout fits them. Each field is null when its id is absent.
   */
  private FragmentComposeBinding(View rootView) {
    this.rootView = rootView;
    adContainer = rootView.findViewById(R.id.ad_container);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    tabSmall = rootView.findViewById(R.id.tab_small);
    tabPhoto = rootView.findViewById(R.id.tab_photo);
    tabCustom = rootView.findViewById(R.id.tab_custom);
    tvTabSmall = rootView.findViewById(R.id.tv_tab_small);
    tvTabPhoto = rootView.findViewById(R.id.tv_tab_photo);
    tvTabCustom = rootView.findViewById(R.id.tv_tab_custom);
    btnAdd = rootView.findViewById(R.id.btn_add);
    emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compose, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentComposeBinding bind(View rootView) {
    return new FragmentComposeBinding(rootView);
  }
}
