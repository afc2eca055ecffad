/*
 * Holds a list of topics under data. Each DataBean is Serializable so that one topic can ride in
 * an intent.
 */
package com.briralix.date.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /api/topic/getListByChannelClient; DataBean is one topic (passed on as the "data" extra).
 */
public class ZimTopicEntity {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Its fields are a long, a String and a boolean, all of which serialize.
     */
    public static class DataBean implements Serializable {
        private long id;
        private String name;
        /**
         * A primitive flag, false until set.
         */
        private boolean click;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isClick() { return click; }
        public void setClick(boolean click) { this.click = click; }
    }
}
