/*
 * Holds a fixed value with an empty keyframe list and takes its value solely from the value
 * callback. The callback gets zero start and end frames, the fixed value as both start and end,
 * and the current progress for all three progress arguments; end progress is fixed at 1.
 */
package app.animation.keyframe;

import app.animation.value.KeyframeValueCallback;
import app.model2.Keyframe;
import app.animation.value.FrameInfo;

import java.util.Collections;

public class StaticKeyframe extends BaseKeyframe<Object> {
    public final FrameInfo frameInfo = new FrameInfo();
    public final Object value;

    public StaticKeyframe(KeyframeValueCallback valueCallback) {
        // Delegates with a null fixed value.
        this(valueCallback, null);
    }

    @Override
    public void onValueChanged() {
        if (valueCallback != null) {
            super.onValueChanged();
        }
    }

    @Override
    public float getEndProgress() {
        return 1;
    }

    @Override
    public Object getValue() {
        return valueCallback.getValue(0, 0, value, value, getProgress(), getProgress(), getProgress());
    }

    @Override
    public Object getValue(Keyframe<Object> keyframe, float keyframeProgress) {
        // Ignores the keyframe and its progress, because the keyframe list is empty.
        return getValue();
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public StaticKeyframe(KeyframeValueCallback valueCallback, Object value) {
        super(Collections.<Keyframe<Object>>emptyList());
        setValueCallback(valueCallback);
        this.value = value;
    }
}
