/*
 * Two values tell whether an activity is transparent or opaque.
 */
package app.permission;

public enum ActivityStyle
{
    /**
     * 透明Activity
     */
    TRANSPARENT_ACTIVITY,
    /**
     * 非透明Activity
     */
    OPAQUE_ACTIVITY,
}
