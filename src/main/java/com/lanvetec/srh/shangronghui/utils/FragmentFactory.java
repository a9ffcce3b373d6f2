package com.lanvetec.srh.shangronghui.utils;

import android.support.v4.app.Fragment;

/**
 * Makes the fragment of a bottom tab from its class (MainBottomViewConfig.sFragments).
 */
public class FragmentFactory {

    public static Fragment getInstance(Class<?> clazz) {
        try {
            return (Fragment) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
