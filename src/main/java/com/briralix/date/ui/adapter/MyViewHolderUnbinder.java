/*
 * Butter Knife binding for a chat message row. The constructor finds every view of the row by id
 * and assigns it to the matching MyViewHolder field, and unbind sets the same fields back to null
 * and drops the holder. Each lookup uses findRequiredViewAsType, so a layout that lacks one of
 * these ids, or gives one another view type, makes the constructor throw. The two lists must stay
 * in step: a field bound here but not cleared in unbind stays referenced after unbind.
 */
package com.briralix.date.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimRoundRectImageView;

/**
 * Binds the 32 views of one chat row (msg_item_layout_keyuan) into ZimMessageAdapter.MyViewHolder.
 */
public class MyViewHolderUnbinder<T extends ZimMessageAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public MyViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Most views come in mirrored pairs taking ids ending in _l and _r: layouts, message texts,
    // photos, media containers with their image and play icon, call texts, voice rows and gift
    // logos.
    target.layoutLeft = finder.findRequiredViewAsType(source, R.id.item_layout_l, "field 'layoutLeft'", RelativeLayout.class);
    target.layoutRight = finder.findRequiredViewAsType(source, R.id.item_layout_r, "field 'layoutRight'", RelativeLayout.class);
    target.textViewOtherMsg = finder.findRequiredViewAsType(source, R.id.item_msg_l, "field 'textViewOtherMsg'", TextView.class);
    target.textViewSelfMsg = finder.findRequiredViewAsType(source, R.id.item_msg_r, "field 'textViewSelfMsg'", TextView.class);
    target.photo_l = finder.findRequiredViewAsType(source, R.id.item_photo_l, "field 'photo_l'", ImageView.class);
    target.photo_r = finder.findRequiredViewAsType(source, R.id.item_photo_r, "field 'photo_r'", ImageView.class);
    target.fl_container_r = finder.findRequiredViewAsType(source, R.id.fl_container_r, "field 'fl_container_r'", FrameLayout.class);
    // The media images are typed ZimRoundRectImageView, so the layout must declare that class at
    // these ids or the typed lookup throws.
    target.image_and_video_r = finder.findRequiredViewAsType(source, R.id.image_and_video_r, "field 'image_and_video_r'", ZimRoundRectImageView.class);
    target.play_r = finder.findRequiredViewAsType(source, R.id.play_r, "field 'play_r'", ImageView.class);
    target.fl_container_l = finder.findRequiredViewAsType(source, R.id.fl_container_l, "field 'fl_container_l'", FrameLayout.class);
    target.image_and_video_l = finder.findRequiredViewAsType(source, R.id.image_and_video_l, "field 'image_and_video_l'", ZimRoundRectImageView.class);
    target.play_l = finder.findRequiredViewAsType(source, R.id.play_l, "field 'play_l'", ImageView.class);
    target.call_r = finder.findRequiredViewAsType(source, R.id.item_call_r, "field 'call_r'", TextView.class);
    target.call_l = finder.findRequiredViewAsType(source, R.id.item_call_l, "field 'call_l'", TextView.class);
    // ll_voice_r is found through fl_voice_r, and ll_voice_l through fl_voice_l. The field prefix
    // does not match the id prefix, so renaming either side must keep this pairing.
    target.ll_voice_r = finder.findRequiredViewAsType(source, R.id.fl_voice_r, "field 'll_voice_r'", LinearLayout.class);
    target.voice_r = finder.findRequiredViewAsType(source, R.id.item_voice_r, "field 'voice_r'", TextView.class);
    target.item_voice_r_image = finder.findRequiredViewAsType(source, R.id.item_voice_r_image, "field 'item_voice_r_image'", ImageView.class);
    target.voice_l = finder.findRequiredViewAsType(source, R.id.item_voice_l, "field 'voice_l'", TextView.class);
    target.item_voice_l_image = finder.findRequiredViewAsType(source, R.id.item_voice_l_image, "field 'item_voice_l_image'", ImageView.class);
    target.ll_voice_l = finder.findRequiredViewAsType(source, R.id.fl_voice_l, "field 'll_voice_l'", LinearLayout.class);
    // The views from here on belong to neither side: the send time, reminder, parent layout, read
    // mark, the three weixin_pyp views, the map container with its image, and the title.
    target.sendTime = finder.findRequiredViewAsType(source, R.id.send_time, "field 'sendTime'", TextView.class);
    target.mTextReminder = finder.findRequiredViewAsType(source, R.id.text_reminder, "field 'mTextReminder'", TextView.class);
    target.rlParent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.readImage = finder.findRequiredViewAsType(source, R.id.readImage, "field 'readImage'", ImageView.class);
    target.rightGiftLogo = finder.findRequiredViewAsType(source, R.id.item_call_r_gift, "field 'rightGiftLogo'", ImageView.class);
    target.leftGiftLogo = finder.findRequiredViewAsType(source, R.id.item_call_l_gift, "field 'leftGiftLogo'", ImageView.class);
    // llPyp, paiyipai and paiyipaiJump take ids with weixin_pyp in them, so a search by field name
    // will not find them in the layout.
    target.llPyp = finder.findRequiredViewAsType(source, R.id.ll_weixin_pyp, "field 'llPyp'", LinearLayout.class);
    target.paiyipai = finder.findRequiredViewAsType(source, R.id.weixin_pyp, "field 'paiyipai'", TextView.class);
    target.paiyipaiJump = finder.findRequiredViewAsType(source, R.id.weixin_pyp_jump, "field 'paiyipaiJump'", TextView.class);
    target.fl_map_container = finder.findRequiredViewAsType(source, R.id.fl_map_container, "field 'fl_map_container'", FrameLayout.class);
    target.mapImage = finder.findRequiredViewAsType(source, R.id.mapImage, "field 'mapImage'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the fields in the same order they were bound, which makes a missed field easy to spot
    // against the constructor.
    target.layoutLeft = null;
    target.layoutRight = null;
    target.textViewOtherMsg = null;
    target.textViewSelfMsg = null;
    target.photo_l = null;
    target.photo_r = null;
    target.fl_container_r = null;
    target.image_and_video_r = null;
    target.play_r = null;
    target.fl_container_l = null;
    target.image_and_video_l = null;
    target.play_l = null;
    target.call_r = null;
    target.call_l = null;
    target.ll_voice_r = null;
    target.voice_r = null;
    target.item_voice_r_image = null;
    target.voice_l = null;
    target.item_voice_l_image = null;
    target.ll_voice_l = null;
    target.sendTime = null;
    target.mTextReminder = null;
    target.rlParent = null;
    target.readImage = null;
    target.rightGiftLogo = null;
    target.leftGiftLogo = null;
    target.llPyp = null;
    target.paiyipai = null;
    target.paiyipaiJump = null;
    target.fl_map_container = null;
    target.mapImage = null;
    target.title = null;

    // Dropping the holder reference is what makes the null check above fire on a repeat call.
    this.target = null;
  }
}
