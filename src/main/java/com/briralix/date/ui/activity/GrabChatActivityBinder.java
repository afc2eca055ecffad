/*
 * Binds the grab-chat screen's views into fields of the target activity and sends clicks on the
 * grab button and the back view to the target's onClick. The constructor looks up every view once.
 * unbind clears those fields and listeners, can run only once, and leaves the binder holding
 * nothing.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class GrabChatActivityBinder<T extends ZimGrabChatActivity_keyuan> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    protected T target;

    /**
     * Kept so that unbind can detach the click listener set on the grab view.
     */
    private View grabView;
    private View backView;

    public GrabChatActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.photoBg = finder.findRequiredViewAsType(source, R.id.photo, "field 'photoBg'", ImageView.class);
        target.photoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'photoSmall'", ImageView.class);
        target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
        target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);

        View view;
        // The grab button is fetched as a plain View first, so one instance both fills the typed
        // field and receives the listener.
        view = finder.findRequiredView(source, R.id.grab_btn, "field 'grabBtn' and method 'onClick'");
        target.grabBtn = finder.castView(view, R.id.grab_btn, "field 'grabBtn'", ImageView.class);
        grabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The back view only gets a listener; the target keeps no field for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photoBg = null;
        target.photoSmall = null;
        target.mName = null;
        target.mState = null;
        target.tips = null;
        target.grabBtn = null;

        grabView.setOnClickListener(null);
        grabView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
