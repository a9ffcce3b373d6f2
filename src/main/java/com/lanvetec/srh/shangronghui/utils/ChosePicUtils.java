package com.lanvetec.srh.shangronghui.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Avatar picture: camera or album, then a square crop into the file the screen hands in. The
 * screen routes its onActivityResult to setOnActResults.
 */
public class ChosePicUtils {

    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_ALBUM = 2002;
    private static final int REQUEST_CROP = 2003;

    /**
     * Must match the android:authorities of the FileProvider in the manifest.
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * The camera writes the photo into file.
     */
    public static void getImageFromCamera(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void getImageFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * A camera or album result starts the crop into tempCropFile; a crop result that wrote
     * tempCropFile calls cropResult. tempFile is the camera file (null after the album). Cancelled
     * steps and other request codes are ignored.
     */
    public static void setOnActResults(int requestCode, int resultCode, Intent data, GetPicCropResult cropResult,
                                       File tempFile, File tempCropFile, Activity activity) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                cropPic(activity, getUri(activity, tempFile), tempCropFile);
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    cropPic(activity, data.getData(), tempCropFile);
                }
                break;
            case REQUEST_CROP:
                if (tempCropFile.exists() && tempCropFile.length() > 0) {
                    cropResult.getCropResult();
                }
                break;
        }
    }

    private static void cropPic(Activity activity, Uri uri, File cropFile) {
        Uri outUri = getUri(activity, cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The write grant only reaches the cropper through the clip data, not through an extra.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * A file:// Uri may not leave the app from API 24 on, so files are shared through the
     * FileProvider there.
     */
    private static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }

    public interface GetPicCropResult {
        void getCropResult();
    }
}
