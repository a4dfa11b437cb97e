package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltanix.fellow.R;

/**
 * In-app web page: loads the URL it is given and shows its title in the bar.
 */
public class WebViewActivity extends BaseTitleBarActivity {

    public static final String KEY_URL = "web_url";
    public static final String KEY_TITLE = "web_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        WebView webView = findViewById(R.id.web_view);
        // links open inside this screen instead of a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
