package app.animation.keyframe;

import java.util.List;

import app.animation.value.KeyframeValueCallback;
import app.model2.Keyframe;

/**
 * Animation over a list of keyframes. progress runs over the keyframes' frames; the current keyframe is the one
 * whose [startFrame, endFrame] holds it, and subclasses turn that keyframe plus the progress inside it into a value.
 */
public abstract class BaseKeyframe<T> {
    protected final List<Keyframe<T>> keyframes;
    protected KeyframeValueCallback<T> valueCallback;
    protected float progress = 0f;

    public BaseKeyframe(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public void setValueCallback(KeyframeValueCallback<T> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        onValueChanged();
    }

    /** Hook run when the progress changes. */
    public void onValueChanged() {
    }

    public float getProgress() {
        return progress;
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).endFrame;
    }

    protected Keyframe<T> getCurrentKeyframe() {
        for (Keyframe<T> keyframe : keyframes) {
            if (progress <= keyframe.endFrame) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** Progress inside the current keyframe, 0..1. */
    public float getLinearProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        float span = keyframe.endFrame - keyframe.startFrame;
        if (span <= 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, (progress - keyframe.startFrame) / span));
    }

    public T getValue() {
        return getValue(getCurrentKeyframe(), getLinearProgress());
    }

    public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
