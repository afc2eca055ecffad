/*
 * Shows a web page chosen by the isProtocol extra. The user agreement and privacy policy come from
 * AppChannelKt.getPolicyUrls, online support comes from AppSettings.serviceUrl, and in every other
 * case the url extra is kept. JavaScript is enabled, and a plain WebViewClient keeps link
 * navigation inside the WebView.
 */
package com.briralix.date.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.briralix.date.R;
import com.briralix.date.config.AppSettings;
import com.briralix.date.utils.AppChannelKt;

import kotlin.Pair;

/**
 * 网页：isProtocol为yes用户协议、no隐私政策、kefu在线客服、jinzhi禁止内容（url）
 */
public class ZimTermsActivity_keyuan extends AppCompatActivity {

    WebView mWebView;
    TextView mTitle;

    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_keyuan);
        ButterKnife.bind(this);
        String isProtocol = getIntent().getStringExtra("isProtocol");
        String url = getIntent().getStringExtra("url");
        Pair<String, String> policyUrls = AppChannelKt.getPolicyUrls();
        if ("yes".equals(isProtocol)) {
            mTitle.setText("用户协议");
            // The agreement takes the pair's second element; the privacy policy below takes the
            // first.
            url = policyUrls.getSecond();
        } else if ("no".equals(isProtocol)) {
            mTitle.setText("隐私政策");
            url = policyUrls.getFirst();
        } else if ("kefu".equals(isProtocol)) {
            mTitle.setText("在线客服");
            url = AppSettings.serviceUrl;
        } else if ("jinzhi".equals(isProtocol)) {
            mTitle.setText("禁止内容");
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // When no branch and no extra supplies a URL, nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
