/*
 * Static helpers for photo capture. createFile prepares a target file, and openCamera and
 * openGallery return intents that the caller starts itself.
 */
package com.tortalia.printbuyer.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 相机 / 相册
 */
public class CameraUtil {

    /**
     * 创建照片文件(含上级目录)
     */
    public static void createFile(File file) {
        try {
            // A bare file name has no parent, so directory creation is skipped; mkdirs does
            // nothing if the folders already exist.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // createNewFile leaves an existing file as it is. Failures are printed, not thrown, so
            // the caller cannot tell.
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相机,照片写入uri
     */
    public static Intent openCamera(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera app writes the full-size photo to uri instead of returning
        // a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 打开相册
     */
    public static Intent openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }
}
