/*
 * Abstract base giving each context a public, mutable title fixed at construction.
 */
package app.context;

public abstract class BaseContext {
    public String title;

    public BaseContext(String title) {
        this.title = title;
    }
}
