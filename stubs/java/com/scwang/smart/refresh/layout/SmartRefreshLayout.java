/*
 * Stand-in for SmartRefreshLayout (io.github.scwang90 refresh-layout-kernel): the app calls it
 * under obfuscated member names and the served one still needs android.support. A FrameLayout
 * that hosts its content; the header shows while refreshing, the footer while loading more.
 * Oooo0OO = setOnRefreshLoadMoreListener, Oooo0O0 = setOnLoadMoreListener,
 * OooO0OO = setEnableAutoLoadMore (this stand-in loads more only on a pull, never by itself),
 * Oooo0oO = setRefreshHeader, OooOooo = isRefreshing, OooOOo = autoRefresh,
 * OooO0O0 = finishRefresh, OooO00o = finishLoadMore. A pull down while the content is at its top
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

import com.scwang.smart.refresh.layout.OooO00o.OooOO0;
import com.scwang.smart.refresh.layout.OooO0O0.OooOOO0;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class SmartRefreshLayout extends FrameLayout implements OooOO0 {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private OooOOO0 refreshListener;
    private OooOOO0 loadMoreListener;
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
            Oooo0oO(headerCreator.createRefreshHeader(getContext(), this));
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
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (pulled > slop && !getChildAt(0).canScrollVertically(-1)) {
                OooOOo();
            } else if (pulled < -slop && !getChildAt(0).canScrollVertically(1) && !loading && !refreshing && loadMoreListener != null) {
                loading = true;
                if (footer != null) {
                    footer.setVisibility(VISIBLE);
                }
                loadMoreListener.OooOO0O(this);
            }
        }
        return handled;
    }

    public SmartRefreshLayout Oooo0oO(View refreshHeader) {
        removeView(header);
        header = refreshHeader;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public SmartRefreshLayout Oooo0OO(OooOOO0 listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout Oooo0O0(OooOOO0 listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout OooO0OO(boolean enabled) {
        return this;
    }

    public boolean OooOooo() {
        return refreshing;
    }

    public boolean OooOOo() {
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
                    refreshListener.OooO0Oo(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public OooOO0 OooO0O0() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public OooOO0 OooO00o() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }
}
