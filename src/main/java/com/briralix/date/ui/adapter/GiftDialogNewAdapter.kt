/*
 * Binds one gift into a grid cell: the image from photoUrl, the name and the price. A checked gift
 * gets the shape_gift_white background and any other gift a transparent one, so rebinding after a
 * check change clears old highlights.
 */
package com.briralix.date.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briralix.date.R
import com.briralix.date.model.entity.GiftDialogNewData
import com.briralix.date.utils.ImageLoader

class GiftDialogNewAdapter : BaseQuickAdapter<GiftDialogNewData, BaseViewHolder>(R.layout.item_dialog_gift_new) {

    override fun convert(helper: BaseViewHolder?, item: GiftDialogNewData?) {
        ImageLoader.loadImage(mContext, item?.photoUrl, helper?.getView(R.id.ivPhoto))
        helper?.setText(R.id.tvName1, item?.name)
        // The price is the coin value cut to an Int and divided by 10 with integer division, so 25
        // shows as 2.
        helper?.setText(R.id.tvName2, "" + item?.coin?.toInt()?.div(10))
        if (item?.isCheck == true){
            helper?.setBackgroundRes(R.id.fl_gift_1, R.drawable.shape_gift_white)
        }else{
            helper?.setBackgroundColor(R.id.fl_gift_1, Color.TRANSPARENT)
        }
    }
}
