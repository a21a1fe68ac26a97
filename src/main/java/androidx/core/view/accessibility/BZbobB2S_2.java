/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.core.view.accessibility;

public abstract class BZbobB2S_2 {
}
