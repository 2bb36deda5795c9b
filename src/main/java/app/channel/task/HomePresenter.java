package app.channel.task;

import android.preference.PreferenceManager;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import com.obrevel.sdk.application.Config;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.http.HttpResponseBean;
import com.google.gson.Gson;

public class HomePresenter {
    public SDKHomeActivity activity;
    public DeviceIdHelper repository;
    /**
     * This flag is static, so it is shared by every presenter in the process. It becomes true only
     * after uploadInstalledApps() has returned on the executor.
     */
    public static boolean initialized = false;

    public HomePresenter(SDKHomeActivity activity) {
        this.activity = activity;
        repository = new DeviceIdHelper<>();
    }

    //sdk初始化
    public void init() {
        // Later calls return early, but only once a previous preparation has finished.
        if (initialized) {
            return;
        }

        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                repository.uploadInstalledApps();

                initialized = true;
            }
        });
    }

    //主页数据
    public void loadHomeData(final boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }

        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on the executor and all UI work is posted to the main handler.
                // Never touch the activity from here.
                final HttpResponseBean response = repository.loadTaskList();

                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            SdkHomeModelBean modelBean = (SdkHomeModelBean) response.getDataBean();

                            // This branch calls init() only after home data has loaded
                            // successfully. A failed load never starts initialization.
                            SDKHomeActivity.initCustomerService(activity.headRightBtn);
                            activity.openPendingTask();
                            activity.updateTaskLists(modelBean);
                            activity.updateCplTaskList(modelBean);
                            activity.updateMyTaskList(modelBean.ongoing_task_list);
                            activity.showFloatEntry(modelBean.floatEntry);
                            activity.showSlideEntry(modelBean.slideEntry);

                            //数据加载完毕之后开始初始化
                            init();

                            //开始引导
                            activity.showHomeGuide(modelBean);

                            activity.showSuccess();
                        } else {
                            activity.showNetError();

                            // The message on failure is handed to convertDownloadTask only when
                            // one is present.
                            if (response.haveMsg()) {
                                ApiClient.showToast(response.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }


    //刷新
    public void refresh(boolean showLoading, boolean force) {
        // With force or in debug, home data loads immediately, alongside the config fetch.
        // Otherwise the loading view is shown and home data waits until the config is stored.
        if (force || ((SdkConfig2) ApiClient.instance).isDebug()) {
            loadHomeData(showLoading);
        } else {
            activity.showLoading();
        }

        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResponseBean response = repository.postForm(Config.class);
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            Config data = (Config) response.getDataBean();
                            // The config is kept in memory and also persisted as JSON under
                            // myapp_obrevel_c_data.
                            ApiClient.adsByPosition = data;
                            PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).edit().putString("myapp_obrevel_c_data", new Gson().toJson(data)).apply();
                            // With force, home data was already requested above, and a config
                            // failure shows no error.
                            if (!force) {
                                loadHomeData(showLoading);
                            }
                        } else {
                            if (!force) {
                                activity.showNetError();
                            }
                        }
                    }
                });
            }
        });
    }
}
