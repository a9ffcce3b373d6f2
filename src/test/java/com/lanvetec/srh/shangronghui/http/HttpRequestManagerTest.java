/*
 * Tests HttpRequestManager on its own: how getDataUrl adds query parameters, which answer codes
 * parse as success, and that a request still goes out when the header object has no token. The
 * first two tests need no network; the third starts the stub itself and waits, with the looper
 * idling, for either callback. Any answer, body or fail code, is run through the same parser, so
 * the assertion holds only when the stub really answered with success.
 */
package com.lanvetec.srh.shangronghui.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvetec.srh.shangronghui.StubServer;
import com.lanvetec.srh.shangronghui.ui.activities.SheQuCreateActivity;

import java.util.HashMap;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    @Test
    public void getDataUrlJoinsEveryParameterAndLeavesABareUrlAlone() {
        HttpRequestManager manager = HttpRequestManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 7);
        // One parameter gives base, "?", name, "=" and value.
        assertEquals("http://h/list?id=7", manager.getDataUrl("http://h/list", params));

        params.put("pageIndex", 2);
        String url = manager.getDataUrl("http://h/list", params);
        // HashMap's order is unspecified, so either joining order is accepted.
        assertTrue(url, url.equals("http://h/list?id=7&pageIndex=2") || url.equals("http://h/list?pageIndex=2&id=7"));

        assertEquals("http://h/list", manager.getDataUrl("http://h/list", new HashMap<String, Object>()));
        // A null map behaves like an empty one: the URL is left bare.
        assertEquals("http://h/list", manager.getDataUrl("http://h/list", null));
        // An empty base stays empty even with parameters.
        assertEquals("", manager.getDataUrl("", params));
    }

    @Test
    public void onlyCodes2000And2001AreSuccess() {
        HttpResultJsonObjBean ok = HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2000,\"message\":\"ok\",\"data\":{\"n\":3}}");
        assertTrue(ok.isSuccess);
        assertEquals(3, ok.data.optInt("n"));
        assertTrue(HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2001}").isSuccess);

        // A failure keeps its message and gives an empty data object, not null.
        HttpResultJsonObjBean fail = HttpRequestManager.getRequestDataJObjSuccess("{\"code\":4000,\"message\":\"no\"}");
        assertFalse(fail.isSuccess);
        assertEquals("no", fail.message);
        assertEquals(0, fail.data.length());

        // Data that is an array, not an object, gives null data even with code 2000.
        assertNull(HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2000,\"data\":[1]}").data);
        // Text that is not JSON gives code 0 and no success.
        HttpResultJsonObjBean broken = HttpRequestManager.getRequestDataJObjSuccess("not json");
        assertFalse(broken.isSuccess);
        assertEquals(0, broken.code);
        assertFalse(HttpRequestManager.getRequestDataJObjSuccess("").isSuccess);
    }

    @Test
    public void aHeaderWithoutATokenStillLetsRequestsGoOut() throws Exception {
        // This class has no BeforeClass, so the only test that needs the stub starts it here.
        StubServer.restart();
        SheQuCreateActivity screen = Robolectric.buildActivity(SheQuCreateActivity.class).setup().get();
        HttpRequestManager.initToken(new JSONObject()); // a header object with no "token" field
        // A one-element array lets the callback set the answer; waitFor polls it while idling the
        // looper.
        final Object[] answer = new Object[1];
        HttpRequestManager.getInstance().getDataRequest(screen, System.getProperty("srh.server")
                + "/wapadrecommend/recommendAdSplash", null, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                answer[0] = object;
            }

            @Override
            public void onFail(int code) {
                answer[0] = code;
            }
        });
        StubServer.waitFor(() -> answer[0] != null);
        // A fail code turned to text does not parse as JSON, so it would give code 0, not 2000.
        assertEquals(2000, HttpRequestManager.getRequestDataJObjSuccess(String.valueOf(answer[0])).code);
    }
}
