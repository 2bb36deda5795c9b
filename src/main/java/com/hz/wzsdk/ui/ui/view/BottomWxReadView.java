/*
 * Shows a bottom pop-up with a QR code that carries a reading link for the current user. The user
 * can save the pop-up as an image and then be sent to an external app to scan it. loadQrCode
 * builds the link from dynamic config, or from a fixed fallback, plus the user's id and the SDK
 * token, and showQrCode renders it into the image view. Tapping get reports the pop-up status,
 * then requestStoragePermission makes sure storage access is granted before saveQrImage snapshots
 * the content layout, writes it as a PNG and calls openWeChat on success. setActivity must run
 * before get is tapped, because the permission requests read the weak activity reference.
 */
package com.hz.wzsdk.ui.ui.view;

import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomWxReadView extends LinearLayout {

    private ImageView closeView;
    private ImageView qrCodeImage;
    private TextView getButton;
    private TextView disinclineText;
    /**
     * Holds the refuse dialog from the latest denial so that its own button callbacks can dismiss
     * it; it stays null until a denial with the flag set has occurred.
     */
    private PermissionRefuseDialog permissionDialog;
    /**
     * The layout that saveQrImage captures, so the saved image is exactly what this layout draws.
     */
    private LinearLayout contentLayout;
    private OneKeyEarnManager.PopCallback callback;
    private WeakReference<Activity> activityRef;

    public BottomWxReadView(Context context) {
        this(context, null);
    }

    public BottomWxReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_wxread,this);
        initViews();
    }

    private void initViews(){
        closeView = findViewById(R.id.iv_close);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        getButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        contentLayout = findViewById(R.id.ll_content);
        getButton.setSelected(true);
        bindListeners();
    }

    private void bindListeners(){
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onClickClose();
                }
            }
        });

        disinclineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.onClick();
                }
            }
        });


        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the read-earn pop-up key with third argument 1. Storage permission is
                // requested only once the report calls back, whatever Boolean it receives.
                RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_READ_EARN.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        requestStoragePermission();
                        return null;
                    }
                });

            }
        });
    }

    public void setCallback(OneKeyEarnManager.PopCallback callback) {
        this.callback = callback;
    }

    /**
     * 喚醒微信
     */
    public void openWeChat() {

        try {
            Intent intent = new Intent();
            // Targets one fixed activity in another app's package directly. If that app is not
            // installed, startActivity throws, and the catch below shows a toast asking the user
            // to open the app by hand.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // NEW_TASK lets startActivity work even when the view's context is not an activity.
            // CLEAR_TOP clears any activities above an existing instance of the target.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", "" + e);
            e.printStackTrace();
        }
    }

    private void saveQrImage() {
        // The drawing cache must be on for getDrawingCache to return the layout's pixels; it is
        // switched on once and left on.
        if (!contentLayout.isDrawingCacheEnabled()) {
            contentLayout.setDrawingCacheEnabled(true);
        }
        // Rebuilds the cache on each call so the snapshot reflects the current content rather than
        // an earlier render.
        contentLayout.buildDrawingCache();
        final Bitmap bitmap = contentLayout.getDrawingCache();

        // An empty or null path counts as failure. Success shows a toast and opens the external
        // app; failure only shows a toast.
        String path = ImageUtils.saveFilePng(getContext(),bitmap);
        if(!TextUtils.isEmpty(path)){
            ToastUtils.toast("图片保存成功!");
            openWeChat();
        }else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    private void requestStoragePermission(){
        // The permission set comes from PermissionUtils for this context. The check runs on every
        // tap, so a user who granted access earlier goes straight to saving.
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());
        boolean hasPermissions = PermissionHelper.hasPermissions(getContext(), permission);
        if (!hasPermissions) {
            PermissionHelper.with(activityRef.get())
                    .permissions(permission)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> list, boolean b) {
                            saveQrImage();
                        }

                        @Override
                        public void onDenied(List<String> list, boolean b) {
                            // The explanation dialog is shown only when the denial flag is true; a
                            // denial with the flag false ends silently and nothing is saved.
                            if (b) {
                                permissionDialog = DialogApi.getInstance().showPermissionRefuseDialog(activityRef.get(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        // Re-requests exactly the permissions that were just
                                        // denied. On grant, the dialog is dismissed before saving;
                                        // a second denial leaves the dialog open.
                                        PermissionHelper.requestPermission(activityRef.get(), list, new PermissionGrantCallback() {
                                            @Override
                                            public void onGranted() {
                                                permissionDialog.dismiss();
                                                saveQrImage();
                                            }

                                            @Override
                                            public void onDenied() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onIgnore() {
                                        permissionDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
        } else {
            saveQrImage();
        }
    }

    private void showQrCode(String url) {
        // Width and height in pixels both come from one dimension resource, so the bitmap is
        // square and its size follows screen density.
        int codeWidth = (int) getResources().getDimension(R.dimen.dp_130);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = null;
        try {
            Map<EncodeHintType, String> hst = new HashMap<>();
            // Encodes the link as UTF-8, so any non-ASCII characters in it are stored in a
            // consistent way.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, codeWidth, codeWidth, hst);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // One int per pixel in row-major order. For example, with a width of 4, the module at x=1,
        // y=2 goes to index 2*4+1 = 9.
        int[] pixels = new int[codeWidth * codeWidth];
        for (int y = 0; y < codeWidth; y++) {
            for (int x = 0; x < codeWidth; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black and all others opaque white, written as ARGB
                    // ints.
                    pixels[y * codeWidth + x] = 0xff000000;
                } else {
                    pixels[y * codeWidth + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, codeWidth, codeWidth, Bitmap.Config.ARGB_8888);
        qrCodeImage.setImageBitmap(bitmap);
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public void loadQrCode(){
        // Does nothing when UserInfoManager has no user info, so the image keeps whatever it
        // showed before.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            StringBuilder sb = new StringBuilder();

            NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
            // Each step of the config chain is null-checked, so a partial config falls back to the
            // fixed web URL instead of throwing.
            if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getWxRead() != null && !TextUtils.isEmpty(newDynamicConfig.getAppIn().getWxRead().getReadUrl())) {
                sb.append(newDynamicConfig.getAppIn().getWxRead().getReadUrl());
            } else {
                sb.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
            }

            // The query is appended after the chosen base: with base B, the result is
            // B?readKey=<chUuid>&token=<token>.
            sb.append("?readKey=");
            sb.append(UserInfoManager.getInstance().getUserInfo().getChUuid());
            sb.append("&token=");
            sb.append(SdkInfo.getTokenString());

            showQrCode(sb.toString());
        }
    }
}
