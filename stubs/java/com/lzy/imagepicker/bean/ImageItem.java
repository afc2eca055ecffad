/*
 * Stand-in for lzy imagepicker's ImageItem (com.lzy.widget:imagepicker is not served).
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
