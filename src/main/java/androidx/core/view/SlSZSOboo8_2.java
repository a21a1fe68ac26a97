/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.core.view;

public abstract class SlSZSOboo8_2 {
}
