package app.animation.value;

/**
 * Value callback of a keyframe animation: a non-null result replaces the value the animation would give.
 */
public interface KeyframeValueCallback<T> {
    T getValue(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress,
            float interpolatedKeyframeProgress, float overallProgress);
}
