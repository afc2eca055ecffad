package com.briralix.date.ui.activity;

/**
 * The same picture preview as ZimImagePreviewActivity, bound through its own binder.
 */
public class ZimImagePreviewActivity_keyuan extends ZimImagePreviewActivity {
}
