/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.transition;

public abstract class Ol85l8ZISO55_2 {
}
