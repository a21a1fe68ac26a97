package app.toast;

/*
 * 视图锚点
 */
public enum ViewAnchor{
    /**
     * 当前页面的 ContentView
     */
    CONTENT_VIEW,
    /**
     * 当前屏幕的 Window
     */
    WINDOW
}
