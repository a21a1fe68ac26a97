package app.toast;

/**
 * 吐司标签
 */
public interface ToastTag {
}
