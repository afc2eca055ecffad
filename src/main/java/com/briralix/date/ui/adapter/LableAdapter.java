/*
 * Puts each string of the shared list into the tv_lable view of one inflated item_lable_keyuan
 * row, and reads the list again at every count and bind.
 */
package com.briralix.date.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralix.date.R;

import java.util.List;

/**
 * A row of profile labels; the list is shared with the caller, which notifies after changing it.
 */
public class LableAdapter extends RecyclerView.Adapter<LableAdapter.LableViewHolder> {
    private final List<String> labels;

    public LableAdapter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public LableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself while the parent still
        // supplies its layout params.
        return new LableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lable_keyuan, parent, false));
    }

    @Override
    public void onBindViewHolder(LableViewHolder holder, int position) {
        holder.label.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class LableViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LableViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            label = itemView.findViewById(R.id.tv_lable);
        }
    }
}
