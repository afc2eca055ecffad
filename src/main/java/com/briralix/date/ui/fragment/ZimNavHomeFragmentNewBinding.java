/*
 * Binds seven views of differing types from a ZimNavHomeFragment_new's layout to the fragment's
 * fields. They are a RecyclerView, a SmartRefreshLayout, a TextView, two ImageViews, a
 * LinearLayout and a ConstraintLayout. All lookups happen in the constructor, so the fields are
 * usable only once the binding exists. unbind nulls all seven fields and marks the binding spent.
 */
package com.briralix.date.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ZimNavHomeFragmentNewBinding<T extends ZimNavHomeFragment_new> implements Unbinder {
    protected T target;

    public ZimNavHomeFragmentNewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The ids rv_msg and refresh_layout are also used by the dynamic and video bindings. Each
        // lookup is made against this binding's own source, so the repeated ids do not mix the
        // layouts up.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mTextType = finder.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
        target.mImgType = finder.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
        target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
        // The llOpenAddress element in the layout must be a ConstraintLayout, or this lookup
        // throws IllegalStateException.
        target.llOpenAddress = finder.findRequiredViewAsType(source, R.id.llOpenAddress, "field 'llOpenAddress'", ConstraintLayout.class);
        target.ivBanner = finder.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.mTextType = null;
        target.mImgType = null;
        target.tiyan = null;
        target.llOpenAddress = null;
        target.ivBanner = null;

        this.target = null;
    }
}
