/*
 * Shows one image toggle for content recommendation and keeps it in step with a boolean stored
 * under "switch_commend", which reads as true when it has never been written. On creation the
 * image is chosen from the stored value. Each tap flips the image and writes the new value at
 * once.
 */
package com.briralix.date.ui.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.briralix.date.R
import com.briralix.date.ui.app.ZimChatApplication_keyuan
import com.briralix.date.utils.ChatHelper
import com.briralix.date.utils.SharedPrefsUtil

class ContentRecommendActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatHelper.setStatusBarTransparent(this)
        setContentView(R.layout.activity_content_recommended)
        val switch = findViewById<ImageView>(R.id.switch_commend)
        val recommendOn = SharedPrefsUtil.getBoolean(ZimChatApplication_keyuan.getInstance(), "switch_commend", true)
        if (recommendOn) {
            switch.setBackgroundResource(R.drawable.icon_settings_on)
        } else {
            switch.setBackgroundResource(R.drawable.icon_settings_off)
        }
        switch.setOnClickListener {
            // The current state is read from the image, not from the preference. The match works
            // because drawables loaded from the same resource share a ConstantState, so the image
            // and the stored flag must always be changed together.
            if (switch.background.constantState == resources.getDrawable(R.drawable.icon_settings_on).constantState) {
                switch.setBackgroundResource(R.drawable.icon_settings_off)
                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "switch_commend", false)
            } else {
                switch.setBackgroundResource(R.drawable.icon_settings_on)
                SharedPrefsUtil.putBoolean(ZimChatApplication_keyuan.getInstance(), "switch_commend", true)
            }
        }
    }
}
