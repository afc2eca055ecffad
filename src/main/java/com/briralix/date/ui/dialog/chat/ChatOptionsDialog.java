/*
 * Builds a bottom chooser on top of PhotoPickerDialog, with rows for camera, album and, unless
 * hidden, a third option. The Builder stores the visibility flag and one listener per row. create
 * turns the tapped row's position back into a call to the matching listener. By the time that call
 * runs, the picker has already closed itself.
 */
package com.briralix.date.ui.dialog.chat;

import android.app.Dialog;
import android.content.Context;

import com.briralix.date.ui.dialog.PhotoPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom chooser: camera, album and (when visible) a third option; a tap closes it and calls back.
 */
public class ChatOptionsDialog {

    public static class Builder {
        private final Context context;
        /**
         * Defaults to true, so the third row appears unless setOtherOptionVisible(false) is
         * called.
         */
        private boolean otherOptionVisible = true;
        private OnCameraClickListener cameraListener;
        private OnAlbumClickListener albumListener;
        private OnOtherClickListener otherListener;

        public interface OnCameraClickListener {
            void onCameraClick();
        }

        public interface OnAlbumClickListener {
            void onAlbumClick();
        }

        public interface OnOtherClickListener {
            void onOtherClick();
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOtherOptionVisible(boolean visible) {
            otherOptionVisible = visible;
            return this;
        }

        public Builder setOnCameraClickListener(OnCameraClickListener listener) {
            cameraListener = listener;
            return this;
        }

        public Builder setOnAlbumClickListener(OnAlbumClickListener listener) {
            albumListener = listener;
            return this;
        }

        public Builder setOnOtherClickListener(OnOtherClickListener listener) {
            otherListener = listener;
            return this;
        }

        public Dialog create() {
            List<String> items = new ArrayList<>();
            items.add("拍照");
            items.add("从相册选择");
            if (otherOptionVisible) {
                items.add("其他");
            }
            // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
            return new PhotoPickerDialog(context, 0, (parent, view, position, id) -> {
                if (position == 0) {
                    cameraListener.onCameraClick();
                } else if (position == 1) {
                    albumListener.onAlbumClick();
                } else {
                    otherListener.onOtherClick();
                }
            }, items);
        }
    }
}
