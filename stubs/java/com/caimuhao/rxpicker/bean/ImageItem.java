/*
 * Stand-in for RxPicker's ImageItem (com.caimuhao:rxpicker is not served).
 */
package com.caimuhao.rxpicker.bean;

public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
