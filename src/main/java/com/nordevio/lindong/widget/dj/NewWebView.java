/*
 * Extends WebView to sort each scroll change into reaching the bottom, reaching the top, or an
 * ordinary scroll, and forwards it with the raw positions to one listener.
 */
package com.nordevio.lindong.widget.dj;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/**
 * Description: WebView
 * <p>
 * 监听滑动到底部
 */
public class NewWebView extends WebView {

    private OnScrollListener scrollListener;

    public NewWebView(@NonNull Context context) {
        super(context);
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Content height is scaled to pixels and compared with the viewport's bottom edge within
        // one pixel. The bottom is tested first, so a page shorter than the view at scroll 0
        // reports bottom, not top. The listener is used without a null check, so it must be set
        // before the view scrolls.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            // 判断是否滑动到了底部
            scrollListener.onReachBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            // 判断是否滑动到了顶部
            scrollListener.onReachTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onReachTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onReachBottom(int l, int t, int oldl, int oldt);
    }
}
