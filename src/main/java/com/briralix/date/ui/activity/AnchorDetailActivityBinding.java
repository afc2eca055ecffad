/*
 * Binds the anchor-detail screen's views into fields of a ZimAnchorDetailActivity_keyuan and
 * routes clicks on five views to its single onClick. The constructor looks up each view in source
 * through the Finder, so the layout must already be in place; a missing id or wrong view class
 * makes the Finder throw. unbind reverses this. It nulls every target field, detaches the five
 * listeners it kept in its own fields, and then drops target, so a second unbind throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.donkingliang.labels.LabelsView;
import com.briralix.date.R;

public class AnchorDetailActivityBinding<T extends ZimAnchorDetailActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * The five click views are kept here because back and ll_attention have no target field, and
   * unbind nulls the target fields before it clears listeners.
   */
  private View viewLlDynamic;

  private View viewShowMenu;

  private View viewHi;

  private View viewBack;

  private View viewLlAttention;

  public AnchorDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for the three ids that are both a field and a click source: each is found once as a
    // plain View, cast to the field type, and then saved for unbind.
    View view;
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    target.personalDataLabels = finder.findRequiredViewAsType(source, R.id.personalDataLabels, "field 'personalDataLabels'", LabelsView.class);
    // The field llFans is the LinearLayout at R.id.ll_fans. The separate field fansNum, bound
    // below, is a TextView from R.id.ll_fans_num.
    target.llFans = finder.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.ivAttention = finder.findRequiredViewAsType(source, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
    // dynamicContent is bound to the generic R.id.content id, not to an id named after the field.
    target.dynamicContent = finder.findRequiredViewAsType(source, R.id.content, "field 'dynamicContent'", TextView.class);
    // The description names both the field and the click method; the Finder puts it in the error
    // it raises when ll_dynamic is absent.
    view = finder.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'onClick'");
    target.llDynamic = finder.castView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    viewLlDynamic = view;
    // All five listeners call the same target.onClick, so the activity must tell the sources apart
    // by the clicked view's id. The debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    target.fl_dynamic_photo = finder.findRequiredViewAsType(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    // The field viewPager comes from R.id.vp.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    // This TextView shows the fan count, apart from the llFans row.
    target.fansNum = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'fansNum'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.llAttentionNum = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'llAttentionNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'");
    target.imShowMenu = finder.castView(view, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    viewShowMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hi, "field 'hi' and method 'onClick'");
    target.hi = finder.castView(view, R.id.hi, "field 'hi'", ImageView.class);
    viewHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    // back and ll_attention only get a click listener; this class's own fields are the only
    // references unbind has to them.
    viewBack = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
    viewLlAttention = finder.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
    viewLlAttention.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of unbind, so a second call fails here instead of
    // reaching the saved views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this block the activity no longer holds the views, but the five saved fields still
    // reach them until their listeners are removed below.
    target.scrollContainer = null;
    target.personalDataLabels = null;
    target.llFans = null;
    target.name = null;
    target.height = null;
    target.photo = null;
    target.constellation = null;
    target.age = null;
    target.personalSign = null;
    target.tvAttention = null;
    target.ivAttention = null;
    target.dynamicPhoto = null;
    target.dynamicContent = null;
    target.llDynamic = null;
    target.fl_dynamic_photo = null;
    target.play = null;
    target.viewPager = null;
    target.fansNum = null;
    target.distance = null;
    target.llAttentionNum = null;
    target.imShowMenu = null;
    target.hi = null;

    // Detaching drops each view's reference to an anonymous listener that captures target.
    viewLlDynamic.setOnClickListener(null);
    viewLlDynamic = null;
    viewShowMenu.setOnClickListener(null);
    viewShowMenu = null;
    viewHi.setOnClickListener(null);
    viewHi = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlAttention.setOnClickListener(null);
    viewLlAttention = null;

    this.target = null;
  }
}
