/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.transition;

public abstract class lZ18I8sozBS2_2 {
}
