/*
 * Offers a two-choice dialog for picking an image source, then starts the matching activity for
 * result from the caller's Activity. The camera choice first creates the file at the given path
 * and hands its file Uri to CameraUtil.openCamera, while the gallery choice uses
 * CameraUtil.openGallery. Both close the dialog before starting the activity, and the caller tells
 * the two results apart by the request codes ACT_CAMERA and ACT_GALLERY.
 */
package com.tortalia.printbuyer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tortalia.printbuyer.R;
import com.tortalia.printbuyer.utils.CameraUtil;

import java.io.File;

/**
 * 选择图片来源（相机 / 相册）
 */

public class OriginDialog_switchType {

    private static final String TAG = OriginDialog_switchType.class.getSimpleName();

    private static OriginDialog_switchType mOriginDialog_switchType;

    private OriginDialog_switchType() {
    }


    public static OriginDialog_switchType instance() {
        if (mOriginDialog_switchType == null) {
            synchronized (OriginDialog_switchType.class) {
                if (mOriginDialog_switchType == null) {
                    mOriginDialog_switchType = new OriginDialog_switchType();
                }
            }
        }
        return mOriginDialog_switchType;
    }

    private MyDialog dialog;

    /**
     * aContext builds the dialog, while aActivity receives the result. aFilePath is used only by
     * the camera choice. The listeners are attached after show(), using the views that MyDialog
     * looked up in its constructor.
     */
    public void showDialog(final Activity aActivity, Context aContext, final String aFilePath) {
        try {
            dialog = new MyDialog(aContext);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // 照相机
            dialog.tv_carmer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(aFilePath);
                    // CameraUtil.createFile runs first so the path exists before its Uri is given
                    // to the camera intent.
                    CameraUtil.createFile(file);
                    Intent mIntent = CameraUtil.openCamera(Uri.fromFile(file));
                    // The dialog is dismissed before the activity starts, so it is gone whatever
                    // the result.
                    dialog.dismiss();
                    aActivity.startActivityForResult(mIntent, ACT_CAMERA);
                }
            });
            // 相册
            dialog.tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = CameraUtil.openGallery();
                    dialog.dismiss();
                    aActivity.startActivityForResult(mIntent, ACT_GALLERY);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These request codes must match the ones the Activity's result handler checks: 0 routes to
     * the gallery result and 1 to the camera result.
     */
    private final int ACT_GALLERY = 0;
    private final int ACT_CAMERA = 1;

    private class MyDialog extends Dialog {

        TextView tv_carmer;
        TextView tv_photo;

        MyDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_origin_switch_type);
            tv_carmer = (TextView) findViewById(R.id.dialog_origin_switch_from_carmer);
            tv_photo = (TextView) findViewById(R.id.dialog_origin_switch_from_photo);
        }
    }
}
