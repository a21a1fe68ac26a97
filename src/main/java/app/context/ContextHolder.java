/*
 * Holds one static current context, null until setCurrent replaces it.
 */
package app.context;

public abstract class ContextHolder {
    public static BaseContext current;

    public static void setCurrent(BaseContext context) {
        current = context;
    }
}
