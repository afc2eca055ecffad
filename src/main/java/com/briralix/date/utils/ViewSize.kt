/*
 * Converts dp to pixels and resizes parts of a BottomNavigationView by walking its internal menu
 * view. That menu view is expected to be the first child, holding one BottomNavigationItemView per
 * item.
 */
package com.briralix.date.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.briralix.date.R

fun dpToPx(context: Context, value: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, so 11 dp at density 1.5 gives 16.5
    // + 0.5 = 17 px.
    return (value * scale + 0.5f).toInt()
}

fun setBottomNavIconSize(view: BottomNavigationView,
                         width: Int,
                         height: Int) {
    // 获取BottomNavigationView的第一个子视图，即BottomNavigationMenuView
    val menuView = view.getChildAt(0) as BottomNavigationMenuView
    // An exception inside the loop is printed and stops the loop, so items after the failing one
    // keep their old size.
    try {
        // 遍历所有的菜单项视图
        for (i in 0 until menuView.childCount) {
            // 获取每个底部导航项的视图
            val itemView = menuView.getChildAt(i) as BottomNavigationItemView

            // 获取图标ImageView
            val iconView = itemView.findViewById<ImageView>(R.id.icon)

            // 设置图标的尺寸
            val lpIcon = iconView.layoutParams
            // Width and height are taken in dp and written onto the existing layout params.
            lpIcon.width = dpToPx(view.context, width.toFloat())  // 设置图标宽度
            lpIcon.height = dpToPx(view.context, height.toFloat()) // 设置图标高度

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 将底部导航各项的largeLabel文本size设为12
 * */
@SuppressLint("PrivateResource")
fun setBottomNavLabelSize(view: BottomNavigationView){
    // 获取BottomNavigationView的第一个子视图，即BottomNavigationMenuView
    val menuView = view.getChildAt(0) as BottomNavigationMenuView
    try {
        // 遍历所有的菜单项视图
        for (i in 0 until menuView.childCount) {
            // 获取每个底部导航项的视图
            val itemView = menuView.getChildAt(i) as BottomNavigationItemView

            // 获取label的TextView
            val largeLabelView = itemView.findViewById<TextView>(R.id.largeLabel)

            // Only largeLabel is changed, so smallLabel keeps its size; the float setter treats 12
            // as sp.
            largeLabelView.textSize = 12f
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
