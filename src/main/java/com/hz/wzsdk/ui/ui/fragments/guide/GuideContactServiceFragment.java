/*
 * Guide page that shows a contact QR code and lets the user save it to storage or finish the
 * guide. initView binds the views and then calls getData, which loads the QR image and shows the
 * join button only when a code URL arrives. Tapping join runs checkPermission, which calls
 * saveImageFile at once if storage permission is held or after a grant. If the user refuses
 * permanently, a dialog offers the settings screen. Tapping finish hands control back to the host
 * activity's login.
 */
package com.hz.wzsdk.ui.ui.fragments.guide;

import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.activitys.guide.GuidePagesActivity;

import java.util.List;

public class GuideContactServiceFragment extends BaseCoreFragment {

    private ImageView mIvCode;
    private TextView mTvJoin;
    private TextView mTvFinish;

    private PermissionRefuseDialog mPermissionRefuseDialog;

    public static GuideContactServiceFragment newInstance() {
        GuideContactServiceFragment fragment = new GuideContactServiceFragment();
        return fragment;
    }

    /**
     * Captures what the ImageView currently draws into a PNG file. A null or empty path counts as
     * failure. The stat is recorded whether or not the save worked.
     */
    private void saveImageFile() {
        // Enabling the cache once is enough, because later calls find it already on.
        if (!mIvCode.isDrawingCacheEnabled()) {
            mIvCode.setDrawingCacheEnabled(true);
        }
        // Rebuilds the cache so the bitmap matches the image loaded most recently, not an older
        // frame.
        mIvCode.buildDrawingCache();
        String path = ImageUtils.saveFilePng(getContext(), mIvCode.getDrawingCache());
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.toast("图片保存成功!");
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }

        DelayPutStatHelper.getInstance().putThrottled("Enter_StartPageGroup", "开屏页面微信群入口页面(进入 [二维码])");
    }

    private void checkPermission() {
        final String[] permissions = PermissionUtils.getExternalStoragePermission(_mActivity);
        // 判断是否有储存权限。
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            saveImageFile();
        } else {
            PermissionHelper.with(getContext())
                    .permission(permissions)
                    .request(new PermissionCallback() {
                        // Saves whenever any permission is reported granted, without checking the
                        // all flag.
                        @Override
                        public void onGranted(List<String> permissionsGranted, boolean all) {
                            saveImageFile();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDenied, boolean never) {
                            // A plain denial does nothing, so the user can tap join again and be
                            // asked again. Only a permanent refusal opens the dialog that leads to
                            // settings.
                            if (never) {
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(_mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        // 还是让用户自己处理（引导用户跳转设置去打开权限）
                                        PermissionHelper.startPermissionActivity(
                                                _mActivity,
                                                permissionsDenied,
                                                new PermissionGrantCallback() {
                                                    @Override
                                                    public void onGranted() {
                                                        // The field is assigned before show(), so it points
                                                        // to this dialog by the time the callback runs.
                                                        mPermissionRefuseDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onDenied() {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                                // show is called here on the returned dialog, which stays stored
                                // in the field so the callbacks can dismiss it.
                                mPermissionRefuseDialog.show();
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_layout4;
    }

    @Override
    protected void initData() {
        mTvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached. A host other than
                // GuidePagesActivity would throw ClassCastException at this cast.
                if (getActivity() != null) {
                    ((GuidePagesActivity) getActivity()).login();
                }
            }
        });
    }

    @Override
    protected void initView() {
        mIvCode = (ImageView) findViewById(R.id.iv_qrcode);
        mTvJoin = (TextView) findViewById(R.id.tv_join);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);

        // Called after the views are bound, because the callback writes to mTvJoin and mIvCode.
        getData();
    }

    public void getData() {
        ContactServiceManager.getInstance().getContactService(8, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean obj) {
                // When the call fails or the code is empty, the join button keeps its layout
                // visibility and no image is loaded.
                if (obj != null && !TextUtils.isEmpty(obj.getQrCode())) {
                    mTvJoin.setVisibility(View.VISIBLE);
                    GlideUtils.with(_mActivity, obj.getQrCode(), mIvCode);
                }
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Opens a component of another app by explicit name, with a scanner-shortcut extra and
     * NEW_TASK so it can start from any context. If that app is missing, startActivity throws; the
     * exception is caught and a toast tells the user to scan manually.
     */
    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("照片保存成功!\n调取微信失败，请手动打开微信扫一扫。");
            Log.e("sample_user", "" + e);
            e.printStackTrace();
        }
    }
}
