/*
 * Lists strings in a dialog, each row with its text, a click target on timell and an icon chosen
 * by ChatHelper.getTagIndex for that string.
 */
package com.briralix.date.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briralix.date.R;
import com.briralix.date.utils.ChatHelper;

import java.util.List;

public class ZimMarryTypeDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ZimMarryTypeDialogAdapter(List<String> list) {
        super(R.layout.item_marry_time_dialog_keyuan,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The click registered on timell is delivered through the adapter's item-child click
        // listener, which whoever owns the dialog sets.
        helper.setText(R.id.timeText,item)
                .addOnClickListener(R.id.timell)
                .setVisible(R.id.ivType,true);

        // Indices 0 to 9 each map to their own drawable, and getTagIndex is called again for every
        // comparison, up to ten times per row. For any other index the icon keeps whatever image
        // it already had and stays visible because of the setVisible call above.
        if (ChatHelper.getTagIndex(item) == 0) {
            helper.setImageResource(R.id.ivType, R.drawable.nh);
        } else if (ChatHelper.getTagIndex(item) == 1) {
            helper.setImageResource(R.id.ivType, R.drawable.n6);
        } else if (ChatHelper.getTagIndex(item) == 2) {
            helper.setImageResource(R.id.ivType, R.drawable.nx);
        } else if (ChatHelper.getTagIndex(item) == 3) {
            helper.setImageResource(R.id.ivType, R.drawable.np);
        } else if (ChatHelper.getTagIndex(item) == 4) {
            helper.setImageResource(R.id.ivType, R.drawable.ne);
        } else if (ChatHelper.getTagIndex(item) == 5) {
            helper.setImageResource(R.id.ivType, R.drawable.sport);
        } else if (ChatHelper.getTagIndex(item) == 6) {
            helper.setImageResource(R.id.ivType, R.drawable.mr);
        } else if (ChatHelper.getTagIndex(item) == 7) {
            helper.setImageResource(R.id.ivType, R.drawable.nd);
        } else if (ChatHelper.getTagIndex(item) == 8) {
            helper.setImageResource(R.id.ivType, R.drawable.ms);
        } else if (ChatHelper.getTagIndex(item) == 9) {
            helper.setImageResource(R.id.ivType, R.drawable.ny);
        }

    }
}
