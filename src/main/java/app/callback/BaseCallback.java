/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.callback;

public abstract class BaseCallback {
}
