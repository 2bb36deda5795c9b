/*
 * Abstract base for dialogs built from a layout that a subclass supplies. onCreate sets the
 * content from getLayoutId(), then calls initView() so subclasses can find their views, and turns
 * off cancel-on-outside-touch. Each onStart recenters the window at a fixed width with a
 * content-wrapped height.
 */
package app.sdk.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import common.crash.core.util.device.screen.ScreenUtils;

import com.talbenia.kankanzhuan.R;

/**
 * 居中弹窗默认样式
 */
public abstract class CenteredDialog extends BaseDialog2 {

    public CenteredDialog(@NonNull Context context) {
        super(context, R.style.SdkDialogCustomeStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initView();

        // This runs after initView, so this false overrides any setting a subclass makes inside
        // initView.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dp2px(380.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public abstract void initView();

    public abstract int getLayoutId();
}
