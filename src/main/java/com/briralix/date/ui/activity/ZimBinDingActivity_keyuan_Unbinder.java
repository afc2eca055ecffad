/*
 * Fills seven view fields of a ZimBinDingActivity_keyuan from its layout when constructed and
 * empties them on unbind. Lookups go through the Finder against the given source, and the same
 * fields are later cleared in the same order. Once unbind has nulled the stored target, any
 * further unbind call fails.
 */
package com.briralix.date.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class ZimBinDingActivity_keyuan_Unbinder<T extends ZimBinDingActivity_keyuan> implements Unbinder {
  protected T target;

  public ZimBinDingActivity_keyuan_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a view of another class stops binding
    // at that field.
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEditPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditVerify = finder.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mImgDelete = finder.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mTextSend = finder.findRequiredViewAsType(source, R.id.text_send, "field 'mTextSend'", TextView.class);
    target.mTextSuccess = finder.findRequiredViewAsType(source, R.id.text_success, "field 'mTextSuccess'", TextView.class);
    // mTextSkip comes from R.id.skip, an id whose name differs from the field's.
    target.mTextSkip = finder.findRequiredViewAsType(source, R.id.skip, "field 'mTextSkip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextTitle = null;
    target.mEditPhone = null;
    target.mEditVerify = null;
    target.mImgDelete = null;
    target.mTextSend = null;
    target.mTextSuccess = null;
    target.mTextSkip = null;

    // Clearing the target last keeps the null check above meaningful: it is null only after every
    // field has been released.
    this.target = null;
  }
}
