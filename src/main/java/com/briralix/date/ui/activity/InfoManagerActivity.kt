/*
 * Settings screen with a transparent status bar. Tapping the infoManager row opens
 * ContentRecommendActivity on top of this one, and the back image finishes this activity,
 * returning to whatever launched it.
 */
package com.briralix.date.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.briralix.date.R
import com.briralix.date.utils.ChatHelper

class InfoManagerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChatHelper.setStatusBarTransparent(this)
        setContentView(R.layout.activity_infomanager)
        findViewById<ConstraintLayout>(R.id.infoManager).setOnClickListener {
            startActivity(Intent(this, ContentRecommendActivity::class.java))
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }
}
