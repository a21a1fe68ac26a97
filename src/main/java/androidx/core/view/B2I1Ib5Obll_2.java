/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.core.view;

public abstract class B2I1Ib5Obll_2 {
}
