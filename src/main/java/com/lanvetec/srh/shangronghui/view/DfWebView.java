package com.lanvetec.srh.shangronghui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页控件
 * The WebView of activity_web; WebActivity sets its settings, clients and the JS bridge.
 */
public class DfWebView extends WebView {

    public DfWebView(Context context) {
        super(context);
    }

    public DfWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
