/*
 * Binds the activity_wallpaper layout, the wallpaper detail screen. It exposes the wallpaper
 * image, a back label, and download and set-wallpaper buttons under a FrameLayout root. bind looks
 * up the four children in order and builds the binding only when all are found. Otherwise it
 * throws with the missing id's name.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nordevio.lindong.R;

/** Binding of activity_wallpaper (the wallpaper detail screen). */
public final class ActivityWallpaperBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView ivWallpaper;
  @NonNull public final TextView ivBack;
  @NonNull public final TextView btnDownload;
  @NonNull public final TextView btnSetWallpaper;

  private ActivityWallpaperBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWallpaper,
      @NonNull TextView ivBack, @NonNull TextView btnDownload, @NonNull TextView btnSetWallpaper) {
    this.rootView = rootView;
    this.ivWallpaper = ivWallpaper;
    this.ivBack = ivBack;
    this.btnDownload = btnDownload;
    this.btnSetWallpaper = btnSetWallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperBinding bind(@NonNull View view) {
    // Holds the id last tried, so a break reports exactly the view that failed.
    int id;
    missingId:
    {
      id = R.id.ivWallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(view, id);
      if (ivWallpaper == null) break missingId;
      id = R.id.ivBack;
      TextView ivBack = ViewBindings.findChildViewById(view, id);
      if (ivBack == null) break missingId;
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(view, id);
      if (btnDownload == null) break missingId;
      id = R.id.btnSetWallpaper;
      TextView btnSetWallpaper = ViewBindings.findChildViewById(view, id);
      if (btnSetWallpaper == null) break missingId;
      // The root is cast only after all four children are found, so a missing child is reported
      // before a wrong root type.
      return new ActivityWallpaperBinding((FrameLayout) view, ivWallpaper, ivBack, btnDownload,
          btnSetWallpaper);
    }
    // For example, when ivWallpaper and ivBack exist but btnDownload does not, id is
    // R.id.btnDownload here.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
