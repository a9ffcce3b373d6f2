package com.lanvetec.srh.shangronghui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvetec.srh.shangronghui.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar in px, 0 when the system has none. Needs no Context, so it
     * is only valid once App.onCreate has run.
     */
    public static int getStatusBarHeight() {
        Resources resources = App.getAppResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd" in the local time zone, e.g. 2020-01-05.
     */
    public static String timeToStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * Epoch milliseconds as "yyyy年MM月dd日", e.g. 2020年01月05日.
     */
    public static String timeToStrYm(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time));
    }

    /**
     * Epoch milliseconds as "yyyy年MM月", e.g. 2020年01月.
     */
    public static String timeToStrYmNoDay(long time) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(time));
    }

    /**
     * The SMS code is made on the device: 4 random digits, sent to the server with the phone and
     * compared with what the user types.
     */
    public static String getVerificationCode() {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Image urls of the relation array under key. An element that is an object gives its "avatar";
     * a plain string element is taken as it is. A missing key gives an empty list, never null.
     */
    public static List<String> getListForJsonArray(JSONObject jsonObject, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            list.add(item != null ? item.optString("avatar") : array.optString(i));
        }
        return list;
    }

    /**
     * The array of plain url strings under key. A missing key gives an empty list, never null.
     */
    public static List<String> getListForJsonArrayV2(JSONObject jsonObject, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = jsonObject == null ? null : jsonObject.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
