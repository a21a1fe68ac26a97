package app.toast;

/**
 * 吐司回调
 */
public interface ToastCallback {
}
