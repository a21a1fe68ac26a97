/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.helper;

public abstract class BaseHelper {
}
