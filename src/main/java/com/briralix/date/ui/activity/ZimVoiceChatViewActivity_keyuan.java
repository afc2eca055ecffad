package com.briralix.date.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder until the calls issue writes this screen; the home lists start it.
 */
public class ZimVoiceChatViewActivity_keyuan extends AppCompatActivity {
}
