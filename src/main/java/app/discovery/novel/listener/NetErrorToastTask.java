/*
 * Shows the common network error toast using the SDK's application context, so no activity
 * reference is needed when it runs.
 */
package app.discovery.novel.listener;

import com.example.novelaarmerge.R;

import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

/**
 * NetErrorToastTask - 网络错误Toast任务
 * 
 * 用于显示网络错误提示
 */
public class NetErrorToastTask implements Runnable {
    
    public NetErrorToastTask(NovelRedirectTask task) {}
    
    /**
     * 显示网络错误提示
     */
    @Override
    public void run() {
        ToastHelper.makeText(
            NovelSdk.getAppContext(), 
            R.string.novel_common_net_error
        ).show(true);
    }
}
