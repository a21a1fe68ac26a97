/*
 * Empty abstract class declaring nothing; being abstract, it cannot be instantiated directly.
 */
package app.view;

public abstract class ViewMarker {
}
