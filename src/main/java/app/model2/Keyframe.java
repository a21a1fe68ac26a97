package app.model2;

/**
 * Abstract, generic in value type T: the values at the start and end frame of one keyframe.
 */
public abstract class Keyframe<T> {
    public final T startValue;
    public final T endValue;
    public final float startFrame;
    public final float endFrame;

    public Keyframe(T startValue, T endValue, float startFrame, float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
