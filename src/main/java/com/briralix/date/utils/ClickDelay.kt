/*
 * Guards clicks using ClickGuard state shared by every view. A click on a view other than the last
 * one clicked runs at once, and a repeat on the same view runs only after more than
 * intervalMillis.
 */
package com.briralix.date.utils

import android.view.View

/**
 * 防抖动的点击事件
 * */

fun View.clickDelay(clickAction: () -> Unit) {
    setOnClickListener {
        // 在这里执行防抖动逻辑
        if (hashCode() != ClickGuard.lastClickedViewHash) {
            ClickGuard.lastClickedViewHash = hashCode()
            ClickGuard.lastClickTime = System.currentTimeMillis()
            // 执行点击事件
            clickAction()
        } else if (System.currentTimeMillis() - ClickGuard.lastClickTime > ClickGuard.intervalMillis) {
            // 执行点击事件
            ClickGuard.lastClickTime = System.currentTimeMillis()
            clickAction()
        }
    }
}
