/*
 * Holds the process-wide user session in static fields: the request token, the profile, adviser
 * data and a click counter. isLogin decides login from the profile alone, and isNeedLogin builds
 * on it to ask for login only after repeated actions.
 */
package com.lanvetec.srh.shangronghui.common;

import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserBean;
import com.lanvetec.srh.shangronghui.ui.activities.beans.GateUserGuWen;
import com.lanvetec.srh.shangronghui.utils.Utils;

public class UserConstant {


    public static String userToken = "";
    public static volatile GateUserBean userInfo = null;
    public static volatile GateUserGuWen userGuWen = null;
    public static volatile int userClickCount = 0;

    public static boolean isLogin() {
        boolean isLogin = false;
        // Logged in means a profile with a positive id and non-empty phone, nickname and company;
        // a profile missing any of these counts as logged out.
        if (userInfo != null && userInfo.id > 0 && !Utils.isEmpty(userInfo.phone) && !Utils.isEmpty(userInfo.nickname) && !Utils.isEmpty(userInfo.company)) {
            isLogin = true;
        }
        return isLogin;
    }

    public static boolean isNeedLogin() {
        // Counted on every call, logged in or not; for a logged-out user calls 1–14 return false,
        // and call 15 and each later one return true.
        userClickCount++;
        if (!isLogin()) {
            if (userClickCount >= 15) {
                return true;
            }
        }
        return false;
    }
}
