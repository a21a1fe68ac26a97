/*
 * Declares an empty abstract type with no fields, methods or behaviour.
 */
package androidx.transition;

public abstract class bos1Zzl5zO_2 {
}
