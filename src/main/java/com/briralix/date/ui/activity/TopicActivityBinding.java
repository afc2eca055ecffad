/*
 * Binds a back ImageView, a topic TextView and a RecyclerView of the topic screen into a
 * ZimTopicActivity_keyuan, and sets no click listeners. unbind nulls the three fields and target,
 * so a second call throws.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class TopicActivityBinding<T extends ZimTopicActivity_keyuan> implements Unbinder {
  protected T target;

  public TopicActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The ids carry a topic_ prefix while the fields do not; back is found here but gets no
    // listener from this class.
    target.back = finder.findRequiredViewAsType(source, R.id.topic_back, "field 'back'", ImageView.class);
    target.topic = finder.findRequiredViewAsType(source, R.id.topic_topic, "field 'topic'", TextView.class);
    target.rv = finder.findRequiredViewAsType(source, R.id.topic_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.topic = null;
    target.rv = null;

    this.target = null;
  }
}
