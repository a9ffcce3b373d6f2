package com.lanvetec.srh.shangronghui.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    @Test
    public void getDataUrlJoinsEveryParameterAndLeavesABareUrlAlone() {
        HttpRequestManager manager = HttpRequestManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", 7);
        assertEquals("http://h/list?id=7", manager.getDataUrl("http://h/list", params));

        params.put("pageIndex", 2);
        String url = manager.getDataUrl("http://h/list", params);
        assertTrue(url, url.equals("http://h/list?id=7&pageIndex=2") || url.equals("http://h/list?pageIndex=2&id=7"));

        assertEquals("http://h/list", manager.getDataUrl("http://h/list", new HashMap<String, Object>()));
        assertEquals("http://h/list", manager.getDataUrl("http://h/list", null));
        assertEquals("", manager.getDataUrl("", params));
    }

    @Test
    public void onlyCodes2000And2001AreSuccess() {
        HttpResultJsonObjBean ok = HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2000,\"message\":\"ok\",\"data\":{\"n\":3}}");
        assertTrue(ok.isSuccess);
        assertEquals(3, ok.data.optInt("n"));
        assertTrue(HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2001}").isSuccess);

        HttpResultJsonObjBean fail = HttpRequestManager.getRequestDataJObjSuccess("{\"code\":4000,\"message\":\"no\"}");
        assertFalse(fail.isSuccess);
        assertEquals("no", fail.message);
        assertEquals(0, fail.data.length());

        assertNull(HttpRequestManager.getRequestDataJObjSuccess("{\"code\":2000,\"data\":[1]}").data);
        HttpResultJsonObjBean broken = HttpRequestManager.getRequestDataJObjSuccess("not json");
        assertFalse(broken.isSuccess);
        assertEquals(0, broken.code);
        assertFalse(HttpRequestManager.getRequestDataJObjSuccess("").isSuccess);
    }
}
