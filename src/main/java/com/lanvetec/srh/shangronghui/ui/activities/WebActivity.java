/*
 * Shows one web page in a DfWebView. The start URL, an optional fixed title and a splash flag come
 * in as intent extras. onCreate reads them first because initView and initData both use them.
 * initView connects a WebChromeClient for progress and page titles, a WebViewClient that decides
 * where each clicked link goes, and a download listener that passes files to another app. finish
 * steps back through page history before closing, and destoryWebView nulls the webView field,
 * which onResume checks.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.base.BaseActivity;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.ui.manager.WebViewJs;
import com.lanvetec.srh.shangronghui.utils.Utils;
import com.lanvetec.srh.shangronghui.view.CustomTitle;
import com.lanvetec.srh.shangronghui.view.DfWebView;
import com.lanvetec.srh.shangronghui.view.WebProgressView;

public class WebActivity extends BaseActivity {

    /**
     * Made visible only when initData finds no network, in place of loading the page.
     */
    private View emptyView;
    private CustomTitle customTitle;
    private WebViewJs webViewJs;
    private DfWebView webView;
    private WebProgressView webProgress;
    /**
     * Start URL from the intent; its host also decides which clicked links stay inside this
     * WebView.
     */
    private String mCurrentUrl;
    /**
     * Title given by the caller; while it is empty, each page's own title is shown instead.
     */
    private String mCurrentTitle;
    /**
     * When true, closing this screen also starts MainActivity.
     */
    private boolean isSplash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initBundle();
        initView();
        initData();
    }

    private void initBundle() {
        // Without extras all three fields keep their defaults: null URL, null title and false.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mCurrentUrl = bundle.getString("url");
            isSplash = bundle.getBoolean("isSplash");
            mCurrentTitle = bundle.getString("title");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        emptyView = findViewById(R.id.empty_view);
        customTitle = (CustomTitle) findViewById(R.id.customTitle);
        webProgress = (WebProgressView) findViewById(R.id.webProgress);
        webProgress.setColor("#ff0000","#ff0000");
        webView = (DfWebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new MWebChromeClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容使用兼容模式
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebSettings webSettings = webView.getSettings();
        //设置网页加载模式为LOAD_NO_CACHE 加载网页
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);
        //注册JS接口
        webViewJs = new WebViewJs(this, webView);
        // Page scripts reach the bridge under the name JavascriptInterface, e.g.
        // window.JavascriptInterface.
        webView.addJavascriptInterface(webViewJs, "JavascriptInterface");

        //tel链接拨打电话，同一主机的链接在当前WebView中打开，其他主机的链接交给系统浏览器（JS接口只给本页的主机）
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // checkTelPhone returns false for tel links, which it has already passed to
                // Utils.callPhone, so only other links enter this branch.
                if(checkTelPhone(url)){
                    String host = Uri.parse(url).getHost();
                    // Host comparison ignores letter case; a URL with no host, such as a mailto
                    // link, takes the external path.
                    if(host != null && host.equalsIgnoreCase(Uri.parse(mCurrentUrl).getHost())){
                        webView.loadUrl(url);
                    }else {
                        // The intent goes to whatever app claims the URL; if none does, the
                        // exception is swallowed and the tap does nothing.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //没有能打开该链接的应用时不跳转
                        }
                    }
                }
                // Returning true in every case means the WebView never follows a link by itself; a
                // load happens only through the explicit loadUrl above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                webProgress.hide();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                showToast("跳转下载");

                //通过其他浏览器进行下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                webProgress.hide();

                webProgress.doEnd();
            }
        });

        if(!Utils.isEmpty(mCurrentTitle)){

            customTitle.setTitle(mCurrentTitle);

        }
    }

    /**
     * Hands tel links to Utils.callPhone and returns false for them; returns true for every other
     * URL, including null or empty ones, meaning the caller should route it.
     */
    private boolean checkTelPhone(String phone){
        boolean cando = true;
        if(!Utils.isEmpty(phone)){
            if(phone.length()>3) {
                // The prefix test is case-sensitive and checks only the first three characters, so
                // a TEL: link is routed as an ordinary link.
                if ("tel".equals(phone.substring(0,3))) {
                    cando = false;
                    try {
                        // Skips the four characters of "tel:", e.g. "tel:12345" passes "12345" to
                        // Utils.callPhone.
                        phone = phone.substring(4, phone.length());
                        Utils.callPhone(this, phone);
                    } catch (Exception e) {
                        showToast("商家资料更新，请稍后尝试");
                    }
                }
            }

        }

        return cando;
    }

    private class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any value from 90 up is shown as complete, e.g. 92 becomes 100.
            if (newProgress >= 90) { // 网页加载完成
                newProgress = 100;
            }
            if(webProgress!=null) {
                webProgress.setWebProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(Utils.isEmpty(mCurrentTitle)) {
                customTitle.setTitle(title);
            }
        }
    }
    private void initData() {
        // Without a network nothing is loaded; the empty view and a toast appear instead, and no
        // retry is scheduled here.
        if(Utils.isNetworkAvailable(this)) {
            webView.loadUrl(mCurrentUrl);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            showToast("请检查您的网络");
        }
    }

    /**
     * Each call first steps back one page in the WebView history and keeps the activity open; the
     * activity closes only when no history is left.
     */
    @Override
    public void finish() {
        if(isSplash){
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                // In splash mode the screen opens MainActivity with a custom transition, and the
                // WebView is destroyed before super.finish.
                startActivity(new Intent(this,MainActivity.class));
                overridePendingTransition(R.anim.window_normal_in,R.anim.window_normal_out);
                destoryWebView();
                super.finish();
            }
        }else {
            try{
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    destoryWebView();
                    super.finish();
                }
            }catch (Throwable t){
                destoryWebView();
                super.finish();
            }
        }
    }

    /**
     * Stops loading, clears history and the cache including disk files, swaps in about:blank,
     * pauses timers and destroys the view; any failure is only printed.
     */
    public void destoryWebView() {
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.pauseTimers();
                webView.destroy();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Nulling the field makes later calls do nothing, which matters because finish and
            // onDestroy both call this.
            webView = null;
        }
    }

    /**
     * destoryWebView pauses the timers of every web view in the app, so a web page shown again
     * resumes them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        try{
            destoryWebView();
            webProgress = null;
        }catch (Throwable t){}
        super.onDestroy();

    }
}
