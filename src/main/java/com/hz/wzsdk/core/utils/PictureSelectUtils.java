package com.hz.wzsdk.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.ui.activity.PictureSelectActivity;

import java.lang.ref.WeakReference;

public class PictureSelectUtils {
    public static final String PICTURE_RESULT_KEY = "picture_result";
    public static final int REQUEST_GET_CONTENT = 22;
    public static final int REQUEST_PICK_IMAGE = 17;
    public static final int REQUEST_SELECT_PICTURE = 21;
    public static final String SELECT_RESULT_KEY = "select_result";

    public static void startPictureSelectFromFragment(Fragment fragment) {
        try {
            fragment.startActivityForResult(new Intent(fragment.getContext(), PictureSelectActivity.class), REQUEST_SELECT_PICTURE);
        } catch (Throwable th) {
            SdkLogger.debugThrowable("select picture fail", th);
        }
    }

    @SuppressLint({"IntentReset"})
    public static void startImagePickActivity(Activity activity) {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public static void startImageSelectorFromFragment(Fragment fragment) {
        // One picture from the gallery (the image-selector library's single pick), answered to REQUEST_SELECT_PICTURE.
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    public static String getPickedImagePath(Activity activity, int i, int i2, Intent intent) {
        if (i2 != Activity.RESULT_OK || i != REQUEST_PICK_IMAGE) {
            return null;
        }
        return ImageUtils.getFileAbsolutePath(activity, intent.getData());
    }

    public static void startPictureSelectFromActivity(Activity activity) {
        try {
            WeakReference weakReference = new WeakReference(activity);
            ((Activity) weakReference.get()).startActivityForResult(new Intent(activity, PictureSelectActivity.class), REQUEST_SELECT_PICTURE);
        } catch (Throwable th) {
            SdkLogger.debugThrowable("select picture fail", th);
        }
    }

    public static void openFileChooser(Fragment fragment) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, ""), REQUEST_GET_CONTENT);
        } catch (ActivityNotFoundException e) {
            SdkLogger.debugThrowable("select picture fail", e);
        }
    }
}
