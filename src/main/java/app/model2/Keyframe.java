package app.model2;

/**
 * Abstract, generic in value type T, with an empty body.
 */
public abstract class Keyframe<T> {
}
