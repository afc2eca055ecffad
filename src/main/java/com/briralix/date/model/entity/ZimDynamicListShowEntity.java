package com.briralix.date.model.entity;

import com.briralix.date.ui.entity.ZimDynamicListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamics of one day (time "yyyy-MM-dd") under a day header.
 */
public class ZimDynamicListShowEntity {
    private String time;
    private List<ZimDynamicListEntity.DataBean> data = new ArrayList<>();

    public ZimDynamicListShowEntity(String time) { this.time = time; }

    public String getTime() { return time; }
    public List<ZimDynamicListEntity.DataBean> getData() { return data; }
}
