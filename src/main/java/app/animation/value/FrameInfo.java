package app.animation.value;

/**
 * Frame information a value callback is asked with; StaticKeyframe keeps one instance.
 */
public class FrameInfo {
}
