package com.lanvetec.srh.shangronghui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvetec.srh.shangronghui.common.interfaces.CallBack;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    private static final int MAX_SIDE = 800;
    private static final int QUALITY = 80;

    /**
     * Compresses the picture at filePath in place (halved until its longer side is below twice
     * MAX_SIDE, then JPEG at QUALITY) and answers on the calling thread: onSuccess(filePath), or
     * onFail(-1) when the file can't be read or written.
     */
    public static void getZipPicPath(Context context, String filePath, CallBack callBack) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            callBack.onFail(-1);
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onFail(-1);
            return;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        callBack.onSuccess(filePath);
    }
}
