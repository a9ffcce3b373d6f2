/*
 * Robolectric tests for WebActivity. They check that a help entry loads its page and shows the
 * screen's own title for it, that a page opened without a title takes the title the page reports,
 * and that the WebViewClient keeps same-host links in the WebView. tel: links start ACTION_DIAL,
 * links to other hosts and downloads are sent to the browser, no active network shows the empty
 * view and a toast, and back on the splash ad first goes back in the page, then opens MainActivity
 * once and finishes. Page URLs are built from the srh.server system property, and StubServer is
 * restarted once before the class.
 */
package com.lanvetec.srh.shangronghui.ui.activities;

import static com.lanvetec.srh.shangronghui.TestScreens.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvetec.srh.shangronghui.R;
import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.ui.MainActivity;
import com.lanvetec.srh.shangronghui.view.CustomTitle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void stub() throws Exception {
        StubServer.restart();
    }

    @Test
    public void aHelpEntryOpensItsPageUnderItsOwnTitle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 2 of MainActivity holds the pager, and page 1 of that pager holds the help entries.
        ViewPager pager = openTab(main, 2).findViewById(R.id.view_pager); // 订单
        pager.setCurrentItem(1); // 问题咨询
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.question_13_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // The help entry loads a fixed URL. The title the page reports is then replaced by the one
        // the screen keeps for that entry.
        assertEquals("https://www.help-portal.example/#/quebqsm", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(page.findViewById(R.id.webview), "quebqsm");
        assertEquals("版权声明", ((CustomTitle) page.findViewById(R.id.customTitle)).getTitle());
    }

    @Test
    public void anAdPageTakesThePagesTitleItsTelLinksDialAndDownloadsGoToTheBrowser() {
        String url = System.getProperty("srh.server") + "/page/rec14";
        // Only the url extra is set, so the page's own title, given to onReceivedTitle below, is
        // shown unchanged.
        WebActivity page = open(url); // as a recommendation row starts it: no title
        WebView view = page.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        web.getWebChromeClient().onReceivedTitle(view, "rec14");
        assertEquals("rec14", ((CustomTitle) page.findViewById(R.id.customTitle)).getTitle());

        // Returning true means the WebView does not load the tel: link: the activity starts a dial
        // intent, and the last loaded URL stays the page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:028-86001001"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-86001001", dial.getDataString());
        assertEquals(url, web.getLastLoadedUrl());

        // The host matches the page's host, so the link loads in the WebView.
        web.getWebViewClient().shouldOverrideUrlLoading(view, url + "#more"); // a link on the page's host: in the page
        assertEquals(url + "#more", web.getLastLoadedUrl());
        // A link to another host is not loaded. It starts ACTION_VIEW instead, and the last loaded
        // URL stays the page's.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/x"); // another host: to the browser
        assertEquals(url + "#more", web.getLastLoadedUrl());
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://other.example/x", other.getDataString());

        // A download shows the toast and hands the download URL to the browser through
        // ACTION_VIEW.
        web.getDownloadListener().onDownloadStart(url + "/app.apk", "", "", "application/vnd.android.package-archive", 10);
        assertEquals("跳转下载", ShadowToast.getTextOfLatestToast());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url + "/app.apk", browser.getDataString());
    }

    @Test
    public void withoutANetworkTheEmptyViewAndAToastShow() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity find no connection during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebActivity page = open("https://www.meeting.example/#/formgghz");
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheSplashAdGoesBackInThePageFirstThenOpensMainOnce() {
        String url = System.getProperty("srh.server") + "/page/rec13";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", url).putExtra("isSplash", true);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        // Two entries in the shadow's history give the page exactly one step to go back.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "#more"); // the page followed a link: one page to go back to
        View back = ((ViewGroup) page.findViewById(R.id.customTitle)).getChildAt(0); // the title's back arrow
        // The first tap spends the page's one back step: nothing is started and the screen stays
        // open.
        back.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // With no history left, the tap opens MainActivity and finishes. The null check that
        // follows shows it was started only once.
        back.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    private static WebActivity open(String url) {
        // Only the url extra is set, with neither a title nor the splash flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }
}
