package com.briralix.date.ui.entity;

/**
 * Reply of /api/video/real/anchor: data.anchorid is the real anchor behind a virtual one.
 */
public class ZimRealAnchorIdEntity {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int anchorid;

        public int getAnchorid() { return anchorid; }
        public void setAnchorid(int anchorid) { this.anchorid = anchorid; }
    }
}
