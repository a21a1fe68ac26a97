// Stand-in for a floating-window library's window settings (not served by the registries), with the members FloatUtils calls.
package floating;

public class FloatConfig {
    public interface ShowListener {
    }

    private final int layoutId;
    private boolean draggable;
    private ShowListener showListener;
    private FloatEvents.DismissListener dismissListener;

    public FloatConfig(int layoutId) {
        this.layoutId = layoutId;
    }

    public FloatConfig setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public FloatConfig setShowListener(ShowListener listener) {
        showListener = listener;
        return this;
    }

    public FloatConfig setDismissListener(FloatEvents.DismissListener listener) {
        dismissListener = listener;
        return this;
    }
}
