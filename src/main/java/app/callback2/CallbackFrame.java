/*
 * Declares an abstract class with no members, so only its subclasses can be instantiated.
 */
package app.callback2;

public abstract class CallbackFrame {
}
