/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.transition;

public abstract class lO0Z22SlOSS_2 {
}
