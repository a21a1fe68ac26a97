/*
 * Computes a keyframe's point at a given progress. It throws when either end value is null. If a
 * value callback is set and returns a non-null point, that point is returned; otherwise x and y
 * are linearly interpolated into one shared PointF.
 */
package app.animation.keyframe;

import android.graphics.PointF;

import app.model2.Keyframe;

import java.util.List;

/**
 * Linearly interpolates between the start and end points of a keyframe,
 * unless a value callback supplies the point.
 */
public class PointKeyframe extends KeyframeAnimation<PointF> {
    /**
     * Reused for every interpolated result and overwritten by the next call, so a caller that
     * keeps a point must copy it.
     */
    public final PointF point = new PointF();

    public PointKeyframe(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startValue = keyframe.startValue;
        PointF endValue = keyframe.endValue;

        PointF value = valueCallback != null ? valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, keyframeProgress, getLinearProgress(), getProgress()) : null;
        // A null result from the callback falls back to interpolation.
        if (value != null) {
            return value;
        }

        // Start (0,10), end (4,30) and progress 0.25 give (0+4*0.25, 10+20*0.25) = (1,15).
        point.set(startValue.x + ((endValue.x - startValue.x) * keyframeProgress),
                startValue.y + ((endValue.y - startValue.y) * keyframeProgress));
        return point;
    }
}
