/*
 * Lets a caller pick an image and returns its file path. onCreate opens the picker only if
 * external-storage permission is already held; otherwise it shows a toast and finishes. The
 * picker's result comes back through onActivityResult, which returns the path under
 * "picture_result" with RESULT_OK. A permission-request callback opens the picker if every
 * permission was granted, and otherwise finishes.
 */
package com.hz.wzsdk.core.ui.activity;

import permission.request.PermissionApi.PermissionHelper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;
import com.hz.wzsdk.core.utils.PictureSelectUtils;

/**
 * <b>功能描述：</b>图片选择<br>
 */
public class PictureSelectActivity extends BaseCoreActivity {

    private final static int PERMISSION_CODE_FIRST = 20;
    /**
     * Limits the denial toast to one per permission callback; it is reset to true after each pass.
     */
    private boolean isToast = true;

    /**
     * 图片选择
     */
    private void selectPicture() {
        PictureSelectUtils.startPictureSelectFromActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) with request code 17 finishes the
        // activity, but the method still goes on to the path lookup below.
        if ((0 == resultCode) && (17 == requestCode)) {
            finish();
        }
        String selectedPicturePath = PictureSelectUtils.getPickedImagePath(this, requestCode, resultCode, data);
        // With an empty or null path no result is set, and the activity stays open unless the
        // check above has already finished it.
        if (!TextUtils.isEmpty(selectedPicturePath)) {
            Intent intent = new Intent();
            intent.putExtra("picture_result", selectedPicturePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
        // This only checks the permission and never requests it, so a missing grant ends the
        // activity at once.
        if (PermissionHelper.hasPermissions(this, PermissionUtils.getExternalStoragePermission(this))) {
            selectPicture();
        } else {
            Toast.makeText(this, R.string.hzwz_tips_not_permission, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllGranted = true;
        // grantResults is indexed in step with permissions, and every denied entry clears
        // isAllGranted.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {// 没有权限了
                // 再次探测该权限时，如果没有选择“禁止后不再询问”的话返回true，反之返回false
                // 判断如果再也不能显示 并且 之前没有提示的话 给出提示
                if (!ActivityCompat.shouldShowRequestPermissionRationale(PictureSelectActivity.this, permissions[i])){
                    if (isToast) {
                        Toast.makeText(PictureSelectActivity.this, R.string.hzwz_tips_not_permission, Toast.LENGTH_SHORT).show();
                        isToast = false;
                    }
                }
                isAllGranted = false;
            }
        }
        // 恢复状态
        isToast = true;
        if (isAllGranted) { // 权限都通过了
            selectPicture();
        } else { // 存在未授权的权限
            finish();
        }
    }
}
