/*
 * Shows an inviter's contact card: identity, nickname, member id, name, phone, QQ, WeChat and a
 * group QR code. It has copy buttons for the three contact handles and a button that saves the QR
 * image. initData shows a loading state and asks FissionContactPresenter for the card using the
 * "params" argument. The presenter replies via multiFissionContact or multiFissionContactFail, and
 * the delivered bean is kept in contactBean for the click handlers. Separately, the
 * customer-service entry becomes visible once ContactServiceManager reports success, and saving
 * the QR image first passes a storage-permission check.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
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
import com.hz.wzsdk.ui.ViewContracts.Fission.ContactInfoView;
import com.hz.wzsdk.ui.fission.FissionContactPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

import java.util.List;

public class FissionsInviteContactInfoFragment extends BaseCoreFragment implements ContactInfoView {

    @AutoInstantiate
    FissionContactPresenter presenter;
    private RelativeLayout mRlTitle;
    private ImageView mIvBack;
    private TextView mTvContactService;
    private TextView mTvIdentity;
    private TextView mTvNickName;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvCopyPhone;
    private TextView mTvQq;
    private TextView mTvCopyQq;
    private TextView mTvWx;
    private TextView mTvCopyWx;
    private TextView mTvSaveImage;
    private ImageView mIvQrcode;
    private TextView mTvMemberId;
    /**
     * Passed unchanged to loadContact. newInstance puts no "params" entry in the bundle, so a
     * caller must add one for this to be non-null.
     */
    private String params;
    /**
     * Kept as a field because the dialog's own callbacks are created before
     * showPermissionRefuseDialog returns the dialog, and they need it to dismiss it.
     */
    private PermissionRefuseDialog mPermissionRefuseDialog;
    /**
     * Holds the last bean from multiFissionContact. It is null until the first reply, or after a
     * null reply, and every copy and save handler checks it.
     */
    private MultiFissionContactBean contactBean;

    public static FissionsInviteContactInfoFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteContactInfoFragment fragment = new FissionsInviteContactInfoFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_contact_info;
    }

    @Override
    protected void initView() {
        params = getSupportArguments().getString("params");
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mTvIdentity = (TextView) findViewById(R.id.tv_identity);
        mTvNickName = (TextView) findViewById(R.id.tv_nickName);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvCopyPhone = (TextView) findViewById(R.id.tv_copy_phone);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mTvCopyQq = (TextView) findViewById(R.id.tv_copy_qq);
        mTvWx = (TextView) findViewById(R.id.tv_wx);
        mTvCopyWx = (TextView) findViewById(R.id.tv_copy_wx);
        mTvSaveImage = (TextView) findViewById(R.id.tv_save_image);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mTvMemberId = (TextView) findViewById(R.id.tv_member_id);
        // The entry keeps its layout visibility unless this fetch succeeds; a failure changes
        // nothing.
        ContactServiceManager.getInstance().fetchContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                mTvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Loading is shown here and hidden in both presenter callbacks, so each load must end in one
     * of them.
     */
    private void getData() {
        showLoading(null);
        presenter.loadContact(params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Besides opening customer service, this logs a throttled stat event under the
        // Group_EnterCustomerService key.
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广联系方式页面(进入 [链接地址])");
            }
        });
        // Each copy handler checks both that a bean has arrived and that its field is non-empty. A
        // blank phone therefore shows the no-data toast instead of copying an empty string.
        mTvCopyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean != null && !TextUtils.isEmpty(contactBean.getPhone())) {
                    ClipboardUtils.copyText(contactBean.getPhone());
                    ToastUtils.toast("复制成功");
                } else {
                    ToastUtils.toast("暂无数据");
                }
            }
        });
        mTvCopyQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean != null && !TextUtils.isEmpty(contactBean.getQq())) {
                    ClipboardUtils.copyText(contactBean.getQq());
                    ToastUtils.toast("复制成功");
                } else {
                    ToastUtils.toast("暂无数据");
                }
            }
        });
        mTvCopyWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean != null && !TextUtils.isEmpty(contactBean.getWechat())) {
                    ClipboardUtils.copyText(contactBean.getWechat());
                    ToastUtils.toast("复制成功");
                } else {
                    ToastUtils.toast("暂无数据");
                }
            }
        });
        // Only the presence of a QR code URL is checked, not whether the image has finished
        // loading; saveBitmap captures whatever the ImageView currently draws.
        mTvSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean != null && !TextUtils.isEmpty(contactBean.getGroupQrCode())) {
                    checkPermission();
                } else {
                    ToastUtils.toast("暂无数据");
                }
            }
        });
    }

    /**
     * The bean is stored before the null check. A null reply therefore clears the data used by
     * copy and save, while the texts on screen stay as they were.
     */
    @Override
    public void multiFissionContact(MultiFissionContactBean bean) {
        hideLoading(null);
        hideEmptyView();
        this.contactBean = bean;
        if (bean != null) {
            mTvIdentity.setText(bean.getIdentityName());
            mTvNickName.setText(bean.getNickName());
            mTvMemberId.setText(bean.getMemberId());
            mTvName.setText(bean.getName());
            mTvPhone.setText(bean.getPhone());
            mTvQq.setText(bean.getQq());
            mTvWx.setText(bean.getWechat());
            GlideUtils.with(getContext(), bean.getGroupQrCode(), mIvQrcode);
        }
    }

    /**
     * contactBean and the shown texts from any earlier success are kept; only the loading state is
     * cleared and the message shown as a toast.
     */
    @Override
    public void multiFissionContactFail(String msg) {
        hideLoading(null);
        hideEmptyView();
        ToastUtils.toast(msg);
    }

    /**
     * If the permissions are already held, the image is saved at once. Otherwise they are
     * requested, and saveBitmap runs only from onGranted. A denial with never-ask-again opens the
     * refusal dialog; a plain denial shows nothing.
     */
    private void checkPermission() {
        String[] externalStoragePermission = PermissionUtils.getExternalStoragePermission(getContext());
        if (!PermissionHelper.hasPermissions(getContext(), externalStoragePermission)) {
            PermissionHelper.with(getContext())
                    .permissions(externalStoragePermission)
                    .callback(new PermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            saveBitmap();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isNeverAskAgain) {
                            if (isNeverAskAgain) {
                                // Confirming requests the permissions again from the activity. A
                                // grant there only dismisses the dialog and does not call
                                // saveBitmap, and ignoring just dismisses it.
                                mPermissionRefuseDialog = DialogApi.getInstance().showPermissionRefuseDialog(_mActivity, "请打开文件读写权限，否则将无法使用此功能！", new PermissionRefuseDialog.OnPermissionRefuseDialogCallback() {
                                    @Override
                                    public void onConfer() {
                                        PermissionHelper.requestPermissions(_mActivity, permissions, new PermissionGrantCallback() {
                                            @Override
                                            public void onGranted() {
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
                                mPermissionRefuseDialog.show();
                            }
                        }
                    });
        } else {
            saveBitmap();
        }
    }

    /**
     * Enables and builds the view's drawing cache, so the saved bitmap is the QR code as currently
     * drawn on screen. ImageUtils.saveBitmapFile returns the saved path, and an empty or null path
     * is reported as failure.
     */
    private void saveBitmap() {
        if (!mIvQrcode.isDrawingCacheEnabled())
            mIvQrcode.setDrawingCacheEnabled(true);
        mIvQrcode.buildDrawingCache();
        String filepath = ImageUtils.saveBitmapFile(getContext(), mIvQrcode.getDrawingCache());

        if (!TextUtils.isEmpty(filepath)) {
            ToastUtils.toast("图片保存成功!");
        } else {
            ToastUtils.toast("图片保存失败!!!");
        }
    }
}
