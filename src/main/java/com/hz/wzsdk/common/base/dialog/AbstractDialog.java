package com.hz.wzsdk.common.base.dialog;

import android.app.Dialog;
import android.content.Context;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.PresenterManager;
import com.hz.wzsdk.common.base.BaseView;

/**
 * <pre>
 *     desc   : a simple wrap of {@link Dialog}
 * </pre>
 */
public abstract class AbstractDialog extends Dialog implements BaseView {
    
    /**
     * Field initializers run after Dialog's constructor, so presenterManager exists before injectPresenters()
     * is called below.
     */
    private PresenterManager presenterManager = new PresenterManager(this);
    
    public AbstractDialog(Context context, int style) {
        super(context, style);
        // Presenters are set up only here, once per instance, and are released on dismiss.
        presenterManager.injectPresenters();
    }
    
    @Override
    public final void onToast(String msg) {
        ToastUtils.toast(msg);
    }
    
    @Override
    public void dismiss() {
        // Presenters are released after every dismiss. Showing the same instance again does not
        // set them up again.
        super.dismiss();
        presenterManager.releasePresenters();
    }
    
    /**
     * toast when not connected to internet
     */
    @Override
    public void onToast() {
        ToastUtils.toast("无法连接网络，请检查网络");
    }
    
    @Override
    public void onError(String msg) {
        
    }
    
    @Override
    public void onRequestError(String errorMsg) {
    
    }
    
}
