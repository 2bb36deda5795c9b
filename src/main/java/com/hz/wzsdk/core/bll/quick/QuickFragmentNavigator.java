/*
 * Routes page requests to fragments hosted by one main fragment. Subclasses decide whether to
 * intercept and how to handle a route. startFragment packs the page path and params into a Bundle,
 * then either starts a second-level fragment on mainFragment or hands the request to mainFragment
 * itself. activityClass and mainFragment must be set before any navigation.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 自定义的页面导航类,实现页面跳转的统一
 */
public abstract class QuickFragmentNavigator {

    public Class<? extends Activity> activityClass;

    /**
     * Host for every navigation call; startFragment dereferences it in both branches once the
     * activity check passes.
     */
    public QuickMainFragment mainFragment;

    public abstract boolean shouldIntercept();

    public abstract boolean handleRoute(Context context, String name, String params, QuickManager.OperateListener listener);

    /**
     * Default returns null; subclasses may override it to supply a fragment.
     */
    public BaseCoreFragment createFragment(Context context, String name, String params, QuickManager.OperateListener listener){
        return null;
    }

    protected void startFragment(BaseCoreFragment baseCoreFragment,int[] pageKey,String param,int requestCode){
        Log.e("JChan",pageKey+" -- "+param+" -- "+activityClass);
        // If no live instance of activityClass exists, the request is silently dropped.
        if (!XUtil.getActivityLifecycleHelper().isActivityExist(activityClass)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("path",pageKey);
        bundle.putString("params",param);
        //2级页面
        if (baseCoreFragment != null) {
            //用类名做关联对比
            if (TextUtils.equals(mainFragment.getClass().getName(), baseCoreFragment.getClass().getName())) {
                // A target of the same class as the main fragment first pops the stack back to
                // that class (flag true) before the new instance is started.
                mainFragment.popTo(baseCoreFragment.getClass(),true);
            }

            // A failure to attach arguments is only printed, so the fragment is still started.
            try{
                baseCoreFragment.addSupportArguments(bundle);
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
            mainFragment.start(baseCoreFragment,requestCode);
        }else{
            //1级页面，交给主fragment处理
           try{  mainFragment.addSupportArguments(bundle);}catch (Throwable throwable){throwable.printStackTrace();}
            Log.e("JChan",pageKey+" -- "+param+" -- "+mainFragment.isSupportVisible());
            if (mainFragment.isSupportVisible()) {
                mainFragment.toPage(pageKey,param);
            }else{
                Log.e("JChan"," ______> 一级页面不可见，把上层fragment出栈");
                // When the main fragment is hidden, toPage is not called; only the stored
                // arguments carry the path.
                mainFragment.popTo(mainFragment.getClass(),false);
            }
        }

    }

    protected void openFragment(BaseCoreFragment baseCoreFragment, int[] pageKey, String param){
        // Uses request code 0.
        startFragment(baseCoreFragment,pageKey,param,0);
    }
}
