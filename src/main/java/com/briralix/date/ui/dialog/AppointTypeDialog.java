/*
 * Builds a dialog that holds a white, vertically scrolling list of appointment type strings.
 * Tapping a row closes the dialog and passes that row's string to the listener. The Builder
 * collects the activity, the items, the list height and the listener. Each call to create
 * assembles a new RecyclerView and dialog from them.
 */
package com.briralix.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;
import com.briralix.date.ui.adapter.ZimMarryTypeDialogAdapter;

import java.util.List;

/**
 * List of appointment types; a tap reports the type and closes.
 */
public class AppointTypeDialog extends Dialog {

    public AppointTypeDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    public static class Builder {
        private final Activity activity;
        private List<String> items;
        private int height;
        private ItemSelectListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * height becomes the list's layout height, either in pixels or as a LayoutParams constant
         * such as WRAP_CONTENT. items is the same list that is read back when a row is tapped.
         */
        public Builder setItems(List<String> items, int height) {
            this.items = items;
            this.height = height;
            return this;
        }

        public Builder setOnItemSelectListener(ItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            AppointTypeDialog dialog = new AppointTypeDialog(activity);
            RecyclerView rvType = new RecyclerView(activity);
            rvType.setBackgroundResource(R.color.white);
            rvType.setLayoutManager(new LinearLayoutManager(activity));
            ZimMarryTypeDialogAdapter adapter = new ZimMarryTypeDialogAdapter(items);
            adapter.setOnItemChildClickListener((itemAdapter, view, position) -> {
                dialog.dismiss();
                if (listener != null) {
                    // position indexes the builder's items list, so that list must keep its rows
                    // between create and a tap. The listener is optional and is skipped when null.
                    listener.onItemSelected(items.get(position));
                }
            });
            rvType.setAdapter(adapter);
            dialog.setContentView(rvType, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return dialog;
        }

        public interface ItemSelectListener {
            void onItemSelected(String text);
        }
    }
}
