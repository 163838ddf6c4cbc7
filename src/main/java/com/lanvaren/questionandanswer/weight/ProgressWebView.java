/*
 * Inflates a layout holding a WebView and a ProgressBar, binds them with ButterKnife, and drives
 * the bar from the page's load progress. loadUrl only forwards to the WebView.
 */
package com.lanvaren.questionandanswer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lanvaren.questionandanswer.R;

/**
 * A web page with a thin progress bar across its top while the page loads. Links open in the
 * same view.
 */
public class ProgressWebView extends FrameLayout {
    WebView mWebView;
    ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_progress_webview, this, true);
        // Binding has to follow inflation because the fields are filled from the inflated
        // children. Before it, mWebView and mProgressBar are null.
        ButterKnife.bind(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar hides at 100 and shows again when a later
                // load reports less.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
