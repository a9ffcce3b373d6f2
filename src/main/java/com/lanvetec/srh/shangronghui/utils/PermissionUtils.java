/*
 * Checks the camera permission and both storage permissions in one pass and, when any are missing,
 * requests only those through the support library; the user's answer arrives later in the
 * activity's permission callback, not in the return value.
 */
package com.lanvetec.srh.shangronghui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Request code that UserSettingActivity.onRequestPermissionsResult handles.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 8001;

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when camera and storage are granted. Otherwise asks for the missing ones with
     * REQUEST_CAMERA_PERMISSION and returns false.
     */
    public static boolean checkCameraPermission(Activity activity) {
        // Only the permissions still missing are collected, so one already granted is not asked
        // for again.
        List<String> denied = new ArrayList<>();
        for (String permission : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The request is asynchronous: false means the caller must wait for the callback, not that
        // the user refused.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CAMERA_PERMISSION);
        return false;
    }
}
