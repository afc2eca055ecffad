/*
 * Binds the single video list layout view into the target activity's field and nulls it on unbind.
 * The layout must contain that id with a VideoListLayout view, or the constructor throws.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.adatper.VideoListLayout;

public class VideoListActivityBinder<T extends ZimVideoListActivity_keyuan> implements Unbinder {
    protected T target;

    public VideoListActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.zimVideoListLayout = finder.findRequiredViewAsType(source, R.id.video_list_layout, "field 'zimVideoListLayout'", VideoListLayout .class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zimVideoListLayout = null;

        // After this, the binder holds no reference to the activity.
        this.target = null;
    }
}
