/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.core.view;

public abstract class Z01Oobo82sS_2 {
}
