/*
 * Shows a QR code for a reading link and lets the user save it as an image, then opens the scanner
 * of an external app. initData builds the link from the dynamic config's read URL, or the fixed
 * web URL if that is missing, adds the user's readKey and token parameters, and has zxing render
 * it into iv_qrcode, so initView must bind the views first. Pressing the save button runs
 * checkPermission, which calls saveImageFile once storage access is granted. A successful save
 * then calls toWeChatScanDirect.
 */
package com.hz.wzsdk.labor.wxread.ui;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.labor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Back clicks pop this fragment, and save clicks go through the permission flow.
 */
public class WxReadFragment extends BaseCoreFragment implements View.OnClickListener {

    private View view_wxread_space;
    private ImageView iv_wxread_back;
    private ImageView iv_qrcode;
    private Button btn_save;
    private Bitmap mBitmap;
    private RelativeLayout rl_fragment_saveimg,ll_main;
    private PermissionRefuseDialog mPermissionRefuseDialog;
    private List<String> denyPermissions = new ArrayList<>();

    public static WxReadFragment newInstance() {
        return new WxReadFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wxread;
    }

    @Override
    protected void initData() {
        StringBuffer stringBuffer = new StringBuffer();
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // Each level of the config chain is null-checked, and an empty read URL also falls back to
        // the fixed URL.
        if (config!=null && config.getAppIn()!=null && config.getAppIn().getWxRead()!=null
                && !TextUtils.isEmpty(config.getAppIn().getWxRead().getReadUrl())) {
            String readUrl = config.getAppIn().getWxRead().getReadUrl();
            stringBuffer.append(readUrl);
        } else {
            stringBuffer.append(ContentConfig.mBaseFinalBean.getWebUrlConstants().getWxread());
        }
        // The query string is always appended as "?readKey=...", so the base URL is assumed to
        // carry no query of its own.
        zxing(stringBuffer.append("?readKey=")
                .append(UserInfoManager.getInstance().getUserInfo().getChUuid())
                .append("&token=")
                .append(SdkInfo.HzParameter.getAppVersionName())
                .toString());
    }

    @Override
    protected void initView() {
        view_wxread_space = findViewById(R.id.view_wxread_space);
        // The spacer view is shown only when the SDK type is 1; any other value hides it and
        // removes its space.
        if (ContentConfig.getWz_sdk_type() == 1) {
            view_wxread_space.setVisibility(View.VISIBLE);
        } else {
            view_wxread_space.setVisibility(View.GONE);
        }
        iv_wxread_back = (ImageView) findViewById(R.id.iv_wxread_back);
        ll_main = (RelativeLayout) findViewById(R.id.rl_fragment_wxread);
        iv_qrcode = (ImageView) findViewById(R.id.iv_fragment_wxread_qrcode);
        btn_save = (Button) findViewById(R.id.btn_fragment_wxread_save);
        rl_fragment_saveimg = (RelativeLayout) findViewById(R.id.rl_fragment_saveimg);
        btn_save.setOnClickListener(this);
        iv_wxread_back.setOnClickListener(view -> {
            onBackClick(view);
        });
    }

    private void checkPermission() {
        String[] permission = PermissionUtils.getExternalStoragePermission(getContext());
        // If storage access is already granted, the image is saved at once; otherwise the request
        // result decides.
        if (!PermissionHelper.checkPermissions(getContext(), permission)) {
            PermissionHelper.with(this).permissions(permission)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean all) {
                            saveImageFile();
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            // Only a permanent denial shows the dialog that leads to the app
                            // settings page; an ordinary denial does nothing, so the user can
                            // press save again.
                            if (never) {
                                denyPermissions = denied;
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(getActivity(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        mPermissionRefuseDialog.dismiss();
                                        PermissionHelper.openAppSettings(getActivity(), denied);
                                    }

                                    @Override
                                    public void onIgnore() {
                                        mPermissionRefuseDialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
        } else {
            saveImageFile();
        }
    }

    /**
     * 将float型转为String型，只保留整数部分
     */
    private String floatToString(float f) {
        // Locale.US keeps the decimal separator a dot. Under a comma locale, indexOf would return
        // -1 and substring would throw. The value is rounded to two places before being cut, so
        // 250.7f gives "250.70" and then "250", and 249.999f gives "250".
        String str = String.format(Locale.US, "%.2f", f);
        int index = str.indexOf(".");
        str = str.substring(0, index);
        return str;
    }

    private void saveImageFile() {
        // The drawing cache captures the whole rl_fragment_saveimg layout, so everything inside it
        // is saved, not only the QR bitmap.
        if (!rl_fragment_saveimg.isDrawingCacheEnabled()){
            rl_fragment_saveimg.setDrawingCacheEnabled(true);
        }
        rl_fragment_saveimg.buildDrawingCache();
        String saveImgPath = ImageUtils.saveFilePng(getContext(), rl_fragment_saveimg.getDrawingCache());
        // ImageUtils returns the saved path, and an empty or null path is treated as a failed
        // save.
        if (!TextUtils.isEmpty(saveImgPath)) {
            ToastUtils.toast("图片保存成功!");
            toWeChatScanDirect();
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }

    private void onBackClick(View v) {
        pop();
    }

    private void zxing(String content) {
        // The dp_250 dimension is converted to pixels by getDimension, so both the QR matrix and
        // the bitmap are square and sized for the screen density.
        float dimension = getResources().getDimension(R.dimen.dp_250);
        int qrWidth = Integer.parseInt(floatToString(dimension));
        //图像数据转换，使用了矩阵转换
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix matrix = null;
        try {
            Map<EncodeHintType, Object> multiHintMap = new HashMap<>();
            // UTF-8 is set so that non-ASCII characters in the URL encode correctly.
            multiHintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrWidth, multiHintMap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Pixels are laid out row by row. With qrWidth 250, the module at x=3, y=2 goes to index
        // 2*250+3 = 503.
        int[] pixels = new int[qrWidth * qrWidth];
//下面这里按照二维码的算法，逐个生成二维码的图片，
//两个for循环是图片横列扫描的结果
        for (int y = 0; y < qrWidth; y++) {
            for (int x = 0; x < qrWidth; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black and unset ones opaque white, so the image
                    // has no transparent areas.
                    pixels[y * qrWidth + x] = 0xff000000;
                } else {
                    pixels[y * qrWidth + x] = 0xffffffff;
                }
            }
        }
//生成二维码图片的格式
        Bitmap bitmap = Bitmap.createBitmap(pixels, qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
        mBitmap = bitmap;
        iv_qrcode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and only the save button triggers the permission
        // check.
        super.onClick(v);
        if(v.getId()==R.id.btn_fragment_wxread_save){
            checkPermission();
        }
    }

    public void toWeChatScanDirect() {
        try {
            Intent intent = new Intent();
            // An explicit component targets that app's launcher activity, and the extra asks it to
            // open its scanner directly.
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // FLAG_ACTIVITY_NEW_TASK lets the activity be started in its own task outside this
            // app's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast("调取微信失败，请手动打开微信扫一扫。");
            Log.e("pgaipc669", e + "");
            e.printStackTrace();
        }
    }

}
