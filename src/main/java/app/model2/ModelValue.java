/*
 * Declares an abstract class with no members, so only its subclasses can be instantiated.
 */
package app.model2;

public abstract class ModelValue {
}
