package com.briralix.date.ui.entity;

/**
 * EventBus event: refresh true asks the anchor pager to reload.
 */
public class ZimGirlPagerRefreshEntity {
    private boolean refresh;

    public ZimGirlPagerRefreshEntity(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
