/*
 * Shows a centred, non-cancellable result dialog with a success or failure header image, a title
 * and a body text. The success flag and the two string resource ids come from LoginTipBuilder,
 * either set one by one or filled from a LoginTipDialogStyle preset. The constructor copies them
 * in applyBuilder before showing, and bindViews turns them into the header drawable and the texts.
 * An extra layout id is also supplied, and the close control stays visible.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class LoginTipDialog extends AdDialog {
    private ImageView headerImage;
    private ColourTextView titleText;
    private TextView contentText;
    private int titleResId;
    private boolean success;
    private int contentResId;

    public enum LoginTipDialogStyle{
        WRONG_NUMBER, // 手机号错误
        VERIFICATION_FAIL, // 验证失败
        BIND_SUCCESS; // 绑定成功
    }

    public static class LoginTipBuilder{
        private boolean success;
        private int titleRes;
        private int contentRes;


        public LoginTipBuilder setContentRes(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        /**
         * Takes a boxed Boolean that is unboxed into the field, so passing null throws
         * NullPointerException.
         */
        public LoginTipBuilder setSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        public LoginTipBuilder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public LoginTipDialog build(Activity activity){
            return new LoginTipDialog(activity, this);
        }

        public LoginTipDialog buildWithStyle(Activity activity, LoginTipDialogStyle style){

            // The preset overwrites this builder's own fields, replacing any values set earlier;
            // for example WRONG_NUMBER gives success false with the phone-error title and content
            // strings. A null style throws NullPointerException at the switch.
            switch (style){
               case BIND_SUCCESS:{
                   success = true;
                   titleRes = R.string.wz_dialog_login_bind_suc;
                   contentRes = R.string.wz_dialog_login_bind_suc_content;
               }
               break;

               case WRONG_NUMBER:{
                   success = false;
                   titleRes = R.string.wz_dialog_login_phone_error;
                   contentRes = R.string.wz_dialog_login_phone_error_content;
               }
               break;

               case VERIFICATION_FAIL:{
                   success = false;
                   titleRes = R.string.wz_dialog_verification_error;
                   contentRes = R.string.wz_dialog_verification_error_content;
               }
               break;

            }

            return new LoginTipDialog(activity, this);
        }

    }

    private void applyBuilder(LoginTipBuilder builder){
        success = builder.success;
        titleResId = builder.titleRes;
        contentResId = builder.contentRes;
    }

    public LoginTipDialog(Activity activity, LoginTipBuilder builder){
        super(activity);
        // The builder values are copied before showWithGravity, so they are already in place when
        // the dialog is shown.
        applyBuilder(builder);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER,0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_tip_layout;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void bindViews() {
        headerImage = findViewById(R.id.iv_header);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);

        if(success){
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_success));
        }else{
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_failed));
        }

        // Zero is the int default for an unset resource id; unless both ids are set, the layout's
        // own title and content text are kept.
        if(titleResId != 0 && contentResId != 0){
            titleText.setText(titleResId);
            contentText.setText(contentResId);
            // Length is measured on the resolved text: a 30-character message is start-aligned,
            // while one of 21 characters or fewer is centred.
            if(contentText.getText().length() > 21){
                contentText.setGravity(Gravity.START);
            }else{
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        // The close control is shown here, while cancelling by back press and by outside touch
        // stays off.
        return true;
    }

}
