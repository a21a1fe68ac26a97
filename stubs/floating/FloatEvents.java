// Stand-in for a floating-window library's event types (not served by the registries).
package floating;

public final class FloatEvents {
    private FloatEvents() {}

    public interface DismissListener {
    }
}
