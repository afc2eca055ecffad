/*
 * Stand-in for SmartRefreshLayout (io.github.scwang90 refresh-layout-kernel): a
 * FrameLayout that hosts its content; the header shows while refreshing, the footer while loading
 * more. It loads more only on a pull, never by itself. A pull down while the content is at its top
 * refreshes; a pull up while it is at its end loads more.
 */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private OnRefreshLoadMoreListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private float downY;
    private boolean refreshing;
    private boolean loading;
    private View header;
    private View footer;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null && headerCreator != null) {
            setRefreshHeader(headerCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null && footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        boolean handled = super.dispatchTouchEvent(event);
        // A pull is judged only when the finger lifts, from its total travel past the touch slop,
        // and the content never follows the finger, unlike the library, which drags it and reveals
        // the header as it goes.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (pulled > slop && !getChildAt(0).canScrollVertically(-1)) {
                autoRefresh();
            } else if (pulled < -slop && !getChildAt(0).canScrollVertically(1) && !loading && !refreshing && loadMoreListener != null) {
                loading = true;
                if (footer != null) {
                    footer.setVisibility(VISIBLE);
                }
                loadMoreListener.onLoadMore(this);
            }
        }
        return handled;
    }

    public SmartRefreshLayout setRefreshHeader(View refreshHeader) {
        removeView(header);
        header = refreshHeader;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /**
     * Takes the combined listener and calls only its onLoadMore, whereas the library's method
     * takes a plain OnLoadMoreListener.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnRefreshLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Hides the header at once, while the library's finishRefresh first plays the header's
     * finishing animation.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }
}
