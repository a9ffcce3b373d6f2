package com.lanvetec.srh.shangronghui.ui.manager;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页调用的js接口
 * Registered on the page as "JavascriptInterface"; it keeps the screen and the web view that page
 * calls act on.
 */
public class WebViewJs {

    private Activity mActivity;
    private WebView mWebView;

    public WebViewJs(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }
}
