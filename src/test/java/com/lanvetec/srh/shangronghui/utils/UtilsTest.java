/*
 * Checks, on Robolectric, that Utils renders epoch milliseconds as three date texts and collects
 * the strings of a JSON array under a key into a list, with an absent key giving an empty list.
 */
package com.lanvetec.srh.shangronghui.utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * Date texts shown on orders, news, coupons and messages, and the image lists read from replies.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void timeFormats_fromLocalEpochMillis() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the hour and smaller fields, so millis is midnight of 5 January in
        // the default zone; the expected texts hold only if Utils formats in that same zone.
        calendar.clear();
        calendar.set(2020, Calendar.JANUARY, 5);
        long millis = calendar.getTimeInMillis();

        assertEquals("2020-01-05", Utils.timeToStr(millis));
        assertEquals("2020年01月05日", Utils.timeToStrYm(millis));
        assertEquals("2020年01月", Utils.timeToStrYmNoDay(millis));
    }

    @Test
    public void listForJsonArray_readsRelationAvatarsOrStrings() throws Exception {
        // The array mixes objects, whose avatar is expected and whose id is ignored, with a bare
        // string taken as is, all in array order.
        JSONObject data = new JSONObject(
                "{\"otherImgsRelations\":[{\"id\":1,\"avatar\":\"a.jpg\"},{\"id\":2,\"avatar\":\"b.jpg\"},\"c.jpg\"]}");

        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), Utils.getListForJsonArray(data, "otherImgsRelations"));
        assertEquals(Collections.emptyList(), Utils.getListForJsonArray(new JSONObject(), "otherImgsRelations"));
    }

    @Test
    public void listForJsonArrayV2_readsUrlStrings() throws Exception {
        JSONObject data = new JSONObject("{\"hotelImgsList\":[\"a.jpg\",\"b.jpg\"]}");

        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Utils.getListForJsonArrayV2(data, "hotelImgsList"));
        assertEquals(Collections.emptyList(), Utils.getListForJsonArrayV2(new JSONObject(), "hotelImgsList"));
    }
}
