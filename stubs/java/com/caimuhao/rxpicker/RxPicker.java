/*
 * Stand-in for RxPicker (com.caimuhao:rxpicker is not served). The real one opens a gallery
 * screen; here the choice is what a test hands over with chooseForTest. start() emits that
 * choice (at most the limit) once, or completes without an item when nothing was chosen, as a
 * cancelled picker does.
 */
package com.caimuhao.rxpicker;

import android.app.Activity;

import com.caimuhao.rxpicker.bean.ImageItem;
import com.caimuhao.rxpicker.utils.RxPickerImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPicker {
    private static List<ImageItem> chosen;
    private int maxValue = 9;

    public static void init(RxPickerImageLoader loader) {
    }

    public static void chooseForTest(List<ImageItem> images) {
        chosen = images;
    }

    public static RxPicker of() {
        return new RxPicker();
    }

    public RxPicker single(boolean single) {
        return this;
    }

    public RxPicker camera(boolean showCamera) {
        return this;
    }

    public RxPicker limit(int minValue, int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public Observable<List<ImageItem>> start(Activity activity) {
        List<ImageItem> images = chosen;
        chosen = null;
        if (images == null || images.isEmpty()) {
            return Observable.empty();
        }
        return Observable.<List<ImageItem>>just(new ArrayList<>(images.subList(0, Math.min(images.size(), maxValue))));
    }
}
