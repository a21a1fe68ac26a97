/*
 * Binds the fragment_home layout, which holds two tabs, island and marquee, each with its label.
 * For each feature it exposes a closed and an opened layout, a container layout, open and close
 * buttons and a save button. Island also has setting and position buttons, and there is a
 * permission-setting button. It further exposes a Banner, two recycler views, the excuteLlFramedh
 * frame, switches for message, call and charge, and an ad container. inflate and bind lead to the
 * private constructor, which fills every field with one lookup each.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.nordevio.lindong.R;
import com.youth.banner.Banner;

/**
 * A view binding class for the layout fragment_home
 */
public final class FragmentHomeBinding implements ViewBinding {
  private final View rootView;
  public final LinearLayout tabIsland;
  public final TextView tvTabIsland;
  public final LinearLayout tabMarquee;
  public final TextView tvTabMarquee;
  public final LinearLayout layoutIslandClosed;
  public final LinearLayout layoutIslandOpened;
  public final LinearLayout layoutMarqueeClosed;
  public final LinearLayout layoutMarqueeOpened;
  public final LinearLayout layoutIsland;
  public final LinearLayout layoutMarquee;
  public final TextView btnOpenIsland;
  public final TextView btnCloseIsland;
  public final TextView btnIslandSetting;
  public final TextView btnIslandPosition;
  public final TextView btnSaveIsland;
  public final TextView btnPermissionSetting;
  public final TextView btnOpenMarquee;
  public final TextView btnCloseMarquee;
  public final TextView btnSaveMarquee;
  public final Banner banner;
  public final RecyclerView rvComponent;
  public final RecyclerView rvMarqueeComponent;
  public final FrameLayout excuteLlFramedh;
  public final SwitchCompat switchMessage;
  public final SwitchCompat switchCall;
  public final SwitchCompat switchCharge;
  public final FrameLayout adContainer;

  /**
   * Lookups run over the whole tree under rootView, so ids nested in the tab, island or marquee
   * layouts are still found. A missing id leaves null in its field.
   */
  private FragmentHomeBinding(View rootView) {
    this.rootView = rootView;
    tabIsland = rootView.findViewById(R.id.tab_island);
    tvTabIsland = rootView.findViewById(R.id.tv_tab_island);
    tabMarquee = rootView.findViewById(R.id.tab_marquee);
    tvTabMarquee = rootView.findViewById(R.id.tv_tab_marquee);
    layoutIslandClosed = rootView.findViewById(R.id.layout_island_closed);
    layoutIslandOpened = rootView.findViewById(R.id.layout_island_opened);
    layoutMarqueeClosed = rootView.findViewById(R.id.layout_marquee_closed);
    layoutMarqueeOpened = rootView.findViewById(R.id.layout_marquee_opened);
    layoutIsland = rootView.findViewById(R.id.layout_island);
    layoutMarquee = rootView.findViewById(R.id.layout_marquee);
    btnOpenIsland = rootView.findViewById(R.id.btn_open_island);
    btnCloseIsland = rootView.findViewById(R.id.btn_close_island);
    btnIslandSetting = rootView.findViewById(R.id.btn_island_setting);
    btnIslandPosition = rootView.findViewById(R.id.btn_island_position);
    btnSaveIsland = rootView.findViewById(R.id.btn_save_island);
    btnPermissionSetting = rootView.findViewById(R.id.btn_permission_setting);
    btnOpenMarquee = rootView.findViewById(R.id.btn_open_marquee);
    btnCloseMarquee = rootView.findViewById(R.id.btn_close_marquee);
    btnSaveMarquee = rootView.findViewById(R.id.btn_save_marquee);
    // Banner comes from the com.youth.banner library. findViewById casts to it at this assignment,
    // so a view of another class here throws ClassCastException.
    banner = rootView.findViewById(R.id.banner);
    rvComponent = rootView.findViewById(R.id.rv_component);
    rvMarqueeComponent = rootView.findViewById(R.id.rv_marquee_component);
    excuteLlFramedh = rootView.findViewById(R.id.excute_ll_framedh);
    switchMessage = rootView.findViewById(R.id.switch_message);
    switchCall = rootView.findViewById(R.id.switch_call);
    switchCharge = rootView.findViewById(R.id.switch_charge);
    adContainer = rootView.findViewById(R.id.ad_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. With attachToParent true, parent must
    // not be null, and it receives the root through addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Does not inflate: rootView may be any tree, and each field is whatever findViewById finds
   * under it, or null.
   */
  public static FragmentHomeBinding bind(View rootView) {
    return new FragmentHomeBinding(rootView);
  }
}
