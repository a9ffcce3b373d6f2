package com.lanvetec.srh.shangronghui.utils;

import com.lanvetec.srh.shangronghui.common.GateConstant;

import java.io.File;

public class FileUtils {

    /**
     * Makes the picture folder (GateConstant.EXT_BASE_PIC_ZIP_PATH) that photos and crops go to.
     */
    public static void initDiskMemory() {
        File dir = new File(GateConstant.EXT_BASE_PIC_ZIP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
