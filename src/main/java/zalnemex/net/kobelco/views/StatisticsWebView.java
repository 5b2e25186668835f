/*
 * Factory for a full-size WebView: each addView call builds a new WebView, enables scripts and DOM
 * storage, starts loading the URL and returns it for the caller to attach. Nothing is kept in this
 * object.
 */
package zalnemex.net.kobelco.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 生成显示网页(统计图、协议)的WebView,由调用方加到自己的容器里
 */
public class StatisticsWebView {

    @SuppressLint("SetJavaScriptEnabled")
    public View addView(Context context, String url) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode honour the page's viewport width and start zoomed out,
        // so the whole page width fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面内的跳转仍在本控件中打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }
}
