/*
 * View binding for ZimReleaseDynamicActivity. The constructor looks up seven views into the
 * activity's fields, then gives four click views one debounced listener each that forwards to the
 * activity's onClick. unbind reverses both steps and can run only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the release screen; back, ibBtnOn, tvPublishDynamic and ivAddImg go to onClick.
 */
public class ZimReleaseDynamicActivity_ViewBinding<T extends ZimReleaseDynamicActivity> implements Unbinder {
  protected T target;
  /**
   * Kept so unbind can detach exactly the listeners it attached.
   */
  private View[] clickViews;

  public ZimReleaseDynamicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // findRequiredViewAsType fails if the id is missing from the source or the view is of another
    // class. The quoted text names the field in that error.
    target.ibBtnOn = finder.findRequiredViewAsType(source, R.id.ibBtnOn, "field 'ibBtnOn'", ImageView.class);
    target.tvYes = finder.findRequiredViewAsType(source, R.id.tvYes, "field 'tvYes'", TextView.class);
    target.showImgRecycler = finder.findRequiredViewAsType(source, R.id.showImgRecycler, "field 'showImgRecycler'", RecyclerView.class);
    target.mTopRecyclerView = finder.findRequiredViewAsType(source, R.id.topic_rv, "field 'mTopRecyclerView'", RecyclerView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.edtTextInfo = finder.findRequiredViewAsType(source, R.id.edtTextInfo, "field 'edtTextInfo'", EditText.class);
    target.ivAddImg = finder.findRequiredViewAsType(source, R.id.ivAddImg, "field 'ivAddImg'", ImageView.class);
    // Built after the field assignments, so target.ibBtnOn and target.ivAddImg are already set.
    // back and tvPublishDynamic are looked up only for their clicks.
    clickViews = new View[]{finder.findRequiredView(source, R.id.back, "method 'onClick'"), target.ibBtnOn,
        finder.findRequiredView(source, R.id.tvPublishDynamic, "method 'onClick'"), target.ivAddImg};
    for (View view : clickViews) {
      // DebouncingOnClickListener suppresses clicks that follow one another in quick succession. A
      // fast double tap on publish therefore reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching the listeners stops the views from reaching the target through the anonymous
    // listeners.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    target.ibBtnOn = null;
    target.tvYes = null;
    target.showImgRecycler = null;
    target.mTopRecyclerView = null;
    target.progressBar = null;
    target.edtTextInfo = null;
    target.ivAddImg = null;
    clickViews = null;
    this.target = null;
  }
}
