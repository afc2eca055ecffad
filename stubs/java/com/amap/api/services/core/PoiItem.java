/*
 * Stand-in for AMap search's PoiItem (com.amap.api.services.core): the POI search is a map service
 * reached through AMap's servers, which no run here can reach. Members the app calls only.
 */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, String title, String snippet) {
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
