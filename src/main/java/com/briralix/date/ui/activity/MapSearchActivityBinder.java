/*
 * Binds an image view, a text view, two recycler views and an autocomplete text field of the map
 * search screen into the target activity, and nulls them on unbind.
 */
package com.briralix.date.ui.activity;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class MapSearchActivityBinder<T extends ZimMapSearchActivity_keyuan> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType throws if the id is absent or the view is not of the given
     * class; the quoted field name only feeds that error message.
     */
    public MapSearchActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.tvSure = finder.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
        target.searchRecycler = finder.findRequiredViewAsType(source, R.id.searchRecycler, "field 'searchRecycler'", RecyclerView.class);
        target.poiRecycler = finder.findRequiredViewAsType(source, R.id.poiRecycler, "field 'poiRecycler'", RecyclerView.class);
        target.edtSearch = finder.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Without this check, a second call would fail with a NullPointerException on the first
        // field instead of this message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.tvSure = null;
        target.searchRecycler = null;
        target.poiRecycler = null;
        target.edtSearch = null;

        this.target = null;
    }
}
