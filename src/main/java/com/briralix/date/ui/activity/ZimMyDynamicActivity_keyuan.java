package com.briralix.date.ui.activity;

/**
 * An anchor's dynamics (extras anchorId, nickName), shown by the dynamic list screen.
 */
public class ZimMyDynamicActivity_keyuan extends ZimDynamicListActivity {
}
