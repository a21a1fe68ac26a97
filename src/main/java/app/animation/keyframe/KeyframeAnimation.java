package app.animation.keyframe;

import java.util.List;

import app.model2.Keyframe;

/**
 * Keyframe animation whose value has the keyframes' own type.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframe<T> {
    public KeyframeAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
