/*
 * A Glide BitmapImageViewTarget that turns a loaded avatar bitmap into a circular drawable before
 * it is shown. Glide hands the decoded bitmap to setResource, and the drawable is built with the
 * application's resources.
 */
package com.briralix.date.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;

class ZimNavMyFragmentAvatarTarget extends BitmapImageViewTarget {
    /**
     * Kept so that setResource can reach the photo view when the bitmap is delivered.
     */
    final ZimNavMyFragment.AvatarOwner owner;

    ZimNavMyFragmentAvatarTarget(ZimNavMyFragment.AvatarOwner owner, ImageView view) {
        super(view);
        this.owner = owner;
    }

    // Shows the loaded bitmap as a circular avatar
    @Override
    protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ZimChatApplication_keyuan.getInstance().getResources(), resource);
        circularBitmapDrawable.setCircular(true);
        // The drawable is set on the photo view reached through owner at delivery time, not on the
        // view passed to the constructor.
        owner.outer.photo.setImageDrawable(circularBitmapDrawable);
    }

}
