/*
 * Declares an abstract class with no members, so only its subclasses can be instantiated.
 */
package app.value;

public abstract class ValueBase {
}
