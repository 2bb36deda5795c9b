/*
 * Lets a user view and edit their multi-level fission promotion profile: name, phone, QQ, WeChat,
 * team nickname, a group QR code image and a team avatar. On start it asks the presenter for the
 * current member's stored profile and fills the form through multiFissionContact. Tapping the QR
 * code or the avatar records which image is wanted in type, checks storage permission, opens a
 * file chooser, then compresses the picked image and uploads it. uploadSuccess reads type to store
 * the returned path in qrcode or avatar. Saving sends all seven values to the presenter, and the
 * page closes once the save callback reports success.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.lib.xui.widget.popupwindow.easypopup.EasyPopup;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.FilePathUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.PermissionRefuseDialog;
import com.hz.wzsdk.core.utils.PictureSelectUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.FissionView;
import com.hz.wzsdk.ui.fission.FissionProfilePresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 多级裂变推广 - 我的资料
 */
public class FissionsInviteMyInfoFragment extends BaseCoreFragment implements FissionView {

    private ImageView ivBack;

    private TextView tvContactService;

    private EditText etName;

    private EditText etPhone;

    private EditText etQq;

    private EditText etWechat;

    private ImageView ivQrcode;

    private TextView tvSave;

    /**
     * Receives the fetch, save and upload requests; every result comes back asynchronously through
     * the FissionView callbacks in this class.
     */
    @AutoInstantiate
    FissionProfilePresenter presenter;
    /**
     * Remote path of the group QR code, taken from the loaded profile or from an upload result and
     * sent on save; it stays null until one of those arrives.
     */
    private String qrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_info;
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // With no logged-in user nothing is fetched, so the form stays empty and
        // multiFissionContact is never called.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            presenter.getMultiFissionContact(UserInfoManager.getInstance().getUserInfo().getMemberId());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        tvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广我的资料页面(进入 [链接地址])");
            }
        });
        ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker and upload finish asynchronously, so the target image is recorded
                // here before the flow starts; uploadSuccess reads it later.
                type = 1;
                selectPic();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String qq = etQq.getText().toString().trim();
                String wechat = etWechat.getText().toString().trim();
                String nickname = mEtNickname.getText().toString().trim();
                // Save is refused only when all seven values are empty; any single filled field,
                // or an existing QR code or avatar path, is enough to send.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(qq) && TextUtils.isEmpty(wechat)
                        && TextUtils.isEmpty(qrcode) && TextUtils.isEmpty(nickname) && TextUtils.isEmpty(avatar)) {
                    ToastUtils.toast("请填写资料");
                    return;
                }
                // qrcode and avatar hold remote paths returned by the upload, not local file
                // paths, so images are uploaded before the save and not during it.
                presenter.updateFissionMyInfo(name, phone, qq, wechat, qrcode, nickname, avatar);
            }
        });
        mIvNicknameProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDescPop(mIvNicknameProblem,"团队昵称仅在我的团队中展示时使用，不影响玩赚平台的信息");
            }
        });
        mIvAvatarProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescPop(mIvAvatarProblem,"团队头像仅在我的团队中展示时使用，不影响玩赚平台的信息");
            }
        });

        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 2 routes the upload result to the avatar rather than the QR code.
                type = 2;
                selectPic();
            }
        });
    }

    private ImageView mIvNicknameProblem;
    private ImageView mIvAvatarProblem;
    private ImageView mIvAvatar;
    private EditText mEtNickname;

    /**
     * Opens the chooser directly if storage permission is already held; otherwise it requests it
     * and opens the chooser only from the granted callback.
     */
    private void selectPic() {
        String[] permissions = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), permissions)) {
            PermissionHelper.request(this).permissions(permissions).callback(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // 权限申请成功回调
                    PictureSelectUtils.openFileChooser(FissionsInviteMyInfoFragment.this);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // A plain denial does nothing. Only a permanent denial shows the dialog, whose
                    // confirm button sends the user to the system settings for these permissions.
                    if (never) {
                        denyPermissions = permissions;
                        mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(getActivity(), "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                            @Override
                            public void onConfer() {
                                mPermissionRefuseDialog.dismiss();
                                PermissionHelper.gotoSettings(getContext(), permissions);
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
            PictureSelectUtils.openFileChooser(this);
        }
    }
    private PermissionRefuseDialog mPermissionRefuseDialog;
    private List<String> denyPermissions = new ArrayList<>();
    /**
     * 展示描述提示框
     */
    private void showDescPop(View anchorView,String desc) {
        // Builds a fresh popup on each tap; its content is the shared tip layout with only the
        // text changed.
        EasyPopup mTipPop = new EasyPopup(_mActivity);
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_fissions_desc_pop, null);

        TextView tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
        tv_desc.setText(desc);

        // The popup is 180dp by 78dp. It is shifted 164dp to the left and 5dp down from the
        // anchor, so it opens mostly to the left of the small question-mark icon.
        mTipPop.setContentView(inflate)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_180))
                .setHeight(getResources().getDimensionPixelSize(R.dimen.dp_78))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply()
                .showAsDropDown(anchorView, -getResources().getDimensionPixelSize(R.dimen.dp_164), getResources().getDimensionPixelSize(R.dimen.dp_5));
    }
    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvContactService = (TextView) findViewById(R.id.tv_contact_service);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etQq = (EditText) findViewById(R.id.et_qq);
        etWechat = (EditText) findViewById(R.id.et_wechat);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tvSave = (TextView) findViewById(R.id.tv_save);
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mIvNicknameProblem = (ImageView) findViewById(R.id.iv_nickname_problem);
        mIvAvatarProblem = (ImageView) findViewById(R.id.iv_avatar_problem);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // The contact-service button is made visible only when this load succeeds; on failure it
        // keeps whatever visibility the layout gives it.
        ContactServiceManager.getInstance().loadContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean contactServiceBean) {
                tvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    @Override
    public void preLoadImg(String imgUrl) {
    }

    /**
     * Builds the fragment with an empty argument bundle; no profile data is passed in, since it is
     * fetched in initData.
     */
    public static FissionsInviteMyInfoFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMyInfoFragment fragment = new FissionsInviteMyInfoFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    public void multiFissionContact(MultiFissionContactBean bean) {
        if (bean != null) {
            etName.setText(bean.getName());
            etPhone.setText(bean.getPhone());
            etQq.setText(bean.getQq());
            etWechat.setText(bean.getWechat());
            if (!TextUtils.isEmpty(bean.getGroupQrCode())) {
                GlideUtils.with(getContext(), bean.getGroupQrCode(), ivQrcode);
            }
            // Assigned even when empty, so the save check and the save request reflect the stored
            // profile exactly.
            qrcode = bean.getGroupQrCode();
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                GlideUtils.with(getContext(), bean.getAvatar(), mIvAvatar);
            }
            // Same as qrcode: keeps the already-stored avatar path, so saving without a new upload
            // resends it unchanged.
            avatar = bean.getAvatar();

            mEtNickname.setText(bean.getNickName());
        }

    }

    @Override
    public void multiFissionContactFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * Successful save: confirm it to the user and leave the page.
     */
    @Override
    public void multiFissionMyInfo() {
        ToastUtils.toast("保存成功");
        pop();
    }

    @Override
    public void multiFissionMyInfoFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * Which image the pending upload belongs to: 0 before any pick, 1 for the group QR code, 2 for
     * the avatar. With 0, uploadSuccess updates neither image.
     */
    private int type = 0;
    /**
     * Path of the originally picked file, kept in a field so the compression error callback can
     * fall back to it.
     */
    private String picturePath = "";
    private String avatar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 21 are handled; any other result goes only to the
        // superclass.
        if (requestCode == 21) {
            SdkLogger.error2("上传图片", "onActivityResult:" + requestCode);
            if (data != null) {
                ArrayList<String> pictureList = data.getStringArrayListExtra("select_result");
                if (pictureList != null && pictureList.size() > 0) {
                    // Only the first selected path is used, even if the chooser returns several.
                    picturePath = pictureList.get(0);
                    File file = new File(picturePath);
                    String fileName = file.getName();
                    if (!file.exists()) {
                        ToastUtils.toast("文件异常，请重新选择文件！");
                        return;
                    }
                    if (fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {
                        ToastUtils.toast("文件格式不支持，请重新选择文件！");
                        return;
                    }
                    // The progress dialog stays up through compression and upload. It is dismissed
                    // by uploadFile's early returns, by uploadFail or by uploadSuccess.
                    CustomProgressDialog.show(getContext());
                    // Luban skips files of 100 KB or less and writes compressed output to the task
                    // image directory. The filter also declines empty paths and GIF paths.
                    Luban.with(getContext()).load(picturePath).ignoreBy(100).setTargetDir(FilePathUtils.getTaskImagePath()).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            if (!TextUtils.isEmpty(path)) {
                                return !path.toLowerCase().endsWith(".gif");//返回false表示不压缩/返回true代表压缩
                            }
                            return false;
                        }
                    }).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            SdkLogger.error2("上传图片", file.getAbsolutePath());
                            uploadFile(file.getAbsolutePath());
                        }

                        // The fallback original still passes through uploadFile's size check, so a
                        // large original can be rejected there.
                        @Override
                        public void onError(Throwable e) {
                            // 压缩失败时上传原图
                            uploadFile(picturePath);
                        }
                    }).launch();
                    SdkLogger.error2("上传图片", "picturePath");
                }
            }
        }

    }
    private void uploadFile(String picturePath) {
        File file = new File(picturePath);
        String fileName = file.getName();
        // Integer division by 1 MiB truncates. For example, 4,000,000 bytes gives 3 and is
        // accepted, while 5,000,000 bytes gives 4 and is rejected, so files up to just under 4 MiB
        // pass.
        long size = file.length() / 1048576L;//1M = 1024 * 1024;
        if (size > 3) {
            CustomProgressDialog.disMissDialog();
            ToastUtils.toast("图片异常，请重新选择请选择图片！");
            return;
        }
        //Android Q适配
        int targetSdkVersion = XUtil.getContext().getApplicationInfo().targetSdkVersion;
        // The content-Uri path is taken only when the app targets Android 10 or higher and the
        // device also runs Android 10 or higher; otherwise the file is sent directly.
        if (targetSdkVersion >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10 或者以上
            SdkLogger.error2("上传图片", "Android>10");
            Uri contentUri = FileUtils.getImageContentUri(picturePath);
            if (contentUri == null) {
                CustomProgressDialog.disMissDialog();
                ToastUtils.toast("图片异常，请重新选择请选择图片！");
                return;
            }
            presenter.uploadImage(contentUri, fileName);
        } else {
            SdkLogger.error2("上传图片", "Android 10 以下");
            // Sends the raw file as a multipart part named "file", using the file's own name.
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), imgBody);
            presenter.uploadFile(filePart);
        }
    }
    @Override
    public void uploadFail(String msg) {
        CustomProgressDialog.disMissDialog();
        ToastUtils.toast(msg);
    }

    @Override
    public void uploadSuccess(String path) {
        CustomProgressDialog.disMissDialog();
        // Uses the type set when the image was tapped to decide which field and image view receive
        // the new remote path.
        if (type == 1) {
            qrcode = path;
            GlideUtils.with(getContext(), path, ivQrcode);
        } else if (type == 2) {
            avatar = path;
            GlideUtils.with(getContext(), path, mIvAvatar);
        }
        ToastUtils.toast("上传成功");
    }

}
