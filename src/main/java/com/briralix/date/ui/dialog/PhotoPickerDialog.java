/*
 * Shows a list of strings as plain one-line rows, pinned to the bottom of the screen at full
 * width. A tap dismisses the dialog and then hands the row's parent, view, position and id to the
 * listener.
 */
package com.briralix.date.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Bottom list of choices; a tap hands the row to the listener and closes the dialog.
 */
public class PhotoPickerDialog extends Dialog {

    public interface PickerListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public PhotoPickerDialog(Context context, int themeResId, final PickerListener listener, List<String> items) {
        super(context, themeResId);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the listener runs with the dialog already closing.
            dismiss();
            listener.onItemClick(parent, view, position, id);
        });
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        // Width fills the screen while height wraps the rows, so a short list takes only the space
        // it needs at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
