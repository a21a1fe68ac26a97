// Stand-in for a floating-window library (not served by the registries) for FloatUtils: an overlay
// window (TYPE_APPLICATION_OVERLAY) holding one content view.
package overlay;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class FloatWindow {
    private final Application application;
    private final WindowManager windowManager;
    private final FrameLayout root;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private float xFraction;
    private float yFraction;
    private boolean showing;

    private FloatWindow(Application application) {
        this.application = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        root = new FrameLayout(application);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
    }

    public static FloatWindow with(Application application) {
        return new FloatWindow(application);
    }

    public FloatWindow setContentView(int layoutId) {
        root.removeAllViews();
        contentView = LayoutInflater.from(application).inflate(layoutId, root, false);
        root.addView(contentView);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public FloatWindow setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    /** x and y are fractions (0..1) of the screen space the window leaves free. */
    public FloatWindow setLocation(int gravity, float x, float y) {
        params.gravity = gravity;
        xFraction = x;
        yFraction = y;
        return this;
    }

    public FloatWindow show() {
        android.util.DisplayMetrics dm = application.getResources().getDisplayMetrics();
        int width = params.width > 0 ? params.width : (params.width == WindowManager.LayoutParams.MATCH_PARENT ? dm.widthPixels : 0);
        int height = params.height > 0 ? params.height : 0;
        params.x = (int) ((dm.widthPixels - width) * xFraction);
        params.y = (int) ((dm.heightPixels - height) * yFraction);
        if (showing) {
            windowManager.updateViewLayout(root, params);
        } else {
            windowManager.addView(root, params);
            showing = true;
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public void cancel() {
        if (showing) {
            windowManager.removeViewImmediate(root);
            showing = false;
        }
        contentView = null;
    }
}
