/*
 * Gives the Beautify tab typed access to its ad container, four entry texts, ranking row and
 * label, and wallpaper list. inflate creates the tree from fragment_beautify without attaching,
 * optionally adds it to the parent, and passes the root to bind. bind looks each view up in a
 * fixed order and either returns a full binding or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of fragment_beautify (the Beautify tab). */
public final class BeautifyBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final FrameLayout adContainer;
  @NonNull public final TextView countdownEntry;
  @NonNull public final TextView photoWallEntry;
  @NonNull public final TextView efficiencyToolsEntry;
  @NonNull public final TextView quickPanelEntry;
  @NonNull public final LinearLayout rankingEntry;
  @NonNull public final TextView rankingLabel;
  @NonNull public final RecyclerView wallpaperList;

  private BeautifyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull TextView countdownEntry, @NonNull TextView photoWallEntry,
      @NonNull TextView efficiencyToolsEntry, @NonNull TextView quickPanelEntry,
      @NonNull LinearLayout rankingEntry, @NonNull TextView rankingLabel,
      @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.countdownEntry = countdownEntry;
    this.photoWallEntry = photoWallEntry;
    this.efficiencyToolsEntry = efficiencyToolsEntry;
    this.quickPanelEntry = quickPanelEntry;
    this.rankingEntry = rankingEntry;
    this.rankingLabel = rankingLabel;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the fragment's own root, which bind expects to
    // be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_beautify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautifyBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress; when a lookup fails the labeled block is left and
    // this id names the missing view.
    int id;
    missingId:
    {
      id = R.id.adContainer;
      // findChildViewById searches under the root's children, so the root's own id is never
      // matched; a found view of the wrong type throws ClassCastException on this assignment.
      FrameLayout adContainer = ViewBindings.findChildViewById(view, id);
      if (adContainer == null) break missingId;
      // Lookups run in field order, so if countdownEntry and wallpaperList are both missing, id
      // still holds R.id.countdownEntry when the block is left and only that name is reported.
      id = R.id.countdownEntry;
      TextView countdownEntry = ViewBindings.findChildViewById(view, id);
      if (countdownEntry == null) break missingId;
      id = R.id.photoWallEntry;
      TextView photoWallEntry = ViewBindings.findChildViewById(view, id);
      if (photoWallEntry == null) break missingId;
      id = R.id.efficiencyToolsEntry;
      TextView efficiencyToolsEntry = ViewBindings.findChildViewById(view, id);
      if (efficiencyToolsEntry == null) break missingId;
      id = R.id.quickPanelEntry;
      TextView quickPanelEntry = ViewBindings.findChildViewById(view, id);
      if (quickPanelEntry == null) break missingId;
      id = R.id.rankingEntry;
      LinearLayout rankingEntry = ViewBindings.findChildViewById(view, id);
      if (rankingEntry == null) break missingId;
      id = R.id.rankingLabel;
      TextView rankingLabel = ViewBindings.findChildViewById(view, id);
      if (rankingLabel == null) break missingId;
      id = R.id.wallpaperList;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(view, id);
      if (wallpaperList == null) break missingId;
      // The root is cast only after all eight lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException here, not earlier.
      return new BeautifyBinding((LinearLayout) view, adContainer, countdownEntry, photoWallEntry,
          efficiencyToolsEntry, quickPanelEntry, rankingEntry, rankingLabel, wallpaperList);
    }
    // Reached only through break missingId; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
