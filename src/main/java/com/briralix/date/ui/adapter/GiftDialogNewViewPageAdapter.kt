/*
 * Pages the gift list, where each item is one page's list of gifts, bound into a fresh
 * GiftDialogNewAdapter in a four-column vertical grid. Tapping a gift sets isCheck on that gift
 * alone and clears it on the rest of the page. It then reports the gift through the callback
 * registered with setGiftSelectCallback and reloads the page so the highlight moves.
 */
package com.briralix.date.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralix.date.R
import com.briralix.date.model.entity.GiftDialogNewData
import com.briralix.date.ui.dialog.gift.GiftDialog

class GiftDialogNewViewPageAdapter : BaseQuickAdapter<List<GiftDialogNewData>, BaseViewHolder>(R.layout.item_dialog_gift_viewpage_recycle) {
    private var recyclerView : RecyclerView? = null
    var callback : GiftDialog.GiftSelectCallback? = null
        private set
    override fun convert(helper: BaseViewHolder?, item: List<GiftDialogNewData>?) {
        val giftDialogNewAdapter = GiftDialogNewAdapter()
        val rvContents: RecyclerView? = helper?.getView(R.id.ryGift)
        // Overwritten on every bind, so this holds only the most recently bound page's grid.
        recyclerView = rvContents
        rvContents?.layoutManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = giftDialogNewAdapter
        if (item != null){
            giftDialogNewAdapter.replaceData(item)
        }
        giftDialogNewAdapter.setOnItemClickListener{ adapter, view, position ->
            try {
                for (i in item?.indices!!){
                    if (position == i){
                        item[i]?.isCheck = true
                        // The callback gets the raw coin value, while the grid shows it divided by
                        // 10; a null coin is sent as 0.
                        callback?.onGiftSelected(item[i]?.name, item[i]?.coin?.toInt() ?: 0, item[i]?.svgUrl)
                    }else{
                        item[i]?.isCheck = false
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (adapter as BaseQuickAdapter<GiftDialogNewData, *>).replaceData(item)
            }catch (e : NumberFormatException){
                e.printStackTrace()
            }

        }


    }

    fun setGiftSelectCallback(giftSelectCallback: GiftDialog.GiftSelectCallback) {
        callback = giftSelectCallback
    }
}
