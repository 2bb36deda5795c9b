package com.hz.wzsdk.ui.mine;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.msg.MessagePointBean;
import com.hz.wzsdk.ui.view.mine.MineView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 功能描述：我的页面 Presenter
 */
public class MinePresenter extends BasePresenter<MineView> {
    private FuncInletListBean.FuncInletBeanList commonUse, quickEntries;
    private int pendingLoads;


    // 三个请求都返回后才通知页面
    private void onLoadFinished() {
        pendingLoads++;
        if (pendingLoads < 3) {
            return;
        }
        if (mineInfo == null) {
            view.onMinePageError();
            return;
        }
        view.onMinePageDataResult(mineInfo, quickEntries, commonUse);
    }


    public void loadAll() {
        pendingLoads = 0;
        loadCommonUse();
        loadQuickEntries();
        loadMineInfo();
    }



    /**
     * 快速入口
     */

    public void loadQuickEntries() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultEntity) {
                super.onSuccess(resultEntity);
                if (!resultEntity.getError()) {
                    FuncInletListBean funcInletListBean = resultEntity.getJavaBean(FuncInletListBean.class);
                    if (funcInletListBean == null||funcInletListBean.getList() == null||funcInletListBean.getList().size() <= 0||(funcInletListBean.getList().get(0).getFuncList() == null||funcInletListBean.getList().get(0).getFuncList().size() <= 0)) {
                        quickEntries = null;
                    } else {
                        Iterator<FuncInletListBean.FuncInletBean> iterator = funcInletListBean.getList().get(0).getFuncList().listIterator();
                        while (iterator.hasNext()) {//限制隐藏的btn
                            FuncInletListBean.FuncInletBean funcInletBean = iterator.next();
                            if (AdLimitManager.getInstance().isFuncBlocked(funcInletBean.getFuncOpt()) || (AdLimitManager.getInstance().isFuncBlocked("noNewRedPacket") && "NOVICE_RED".equals(funcInletBean.getFuncOpt()))) {
                                iterator.remove();
                            }
                        }
                        quickEntries = funcInletListBean.getList().get(0);
                    }
                }
                onLoadFinished();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoadFinished();
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> entersMap = new HashMap<>();
                entersMap.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_quick());
                subscribe(getApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(entersMap)), commonObserver);
            }
        });

    }


    /**
     * 常用功能
     */

    public void loadCommonUse() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultEntity) {
                super.onSuccess(resultEntity);
                if (!resultEntity.getError()) {
                    FuncInletListBean funcInletListBean = resultEntity.getJavaBean(FuncInletListBean.class);
                    if (funcInletListBean == null||funcInletListBean.getList() == null||funcInletListBean.getList().size() <= 0) {
                        commonUse = null;
                    } else {
                        commonUse = funcInletListBean.getList().get(0);
                    }
                } else {
                    commonUse = null;
                }
                onLoadFinished();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoadFinished();
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> commonMap = new HashMap<>();
                commonMap.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_common_use());
                subscribe(getApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(commonMap)), commonObserver);
            }
        });

    }

    /**
     * 获取用户信息
     */
    private MineInfo mineInfo;
    public void loadMineInfo() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultEntity) {
                super.onSuccess(resultEntity);
                if (!resultEntity.getError()) {
                    MineInfo mineInfo = resultEntity.getJavaBean(MineInfo.class);
                    if (mineInfo != null) {
                        MinePresenter.this.mineInfo = mineInfo;
                        UserInfoManager.getInstance().saveUserInfo(mineInfo);

                    }
                } else {
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/user/user-info", resultEntity.getErrCode(), resultEntity.getMsg(), "我的页面", "获取用户信息");
                }
                onLoadFinished();
            }


            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                onLoadFinished();
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(WzApi.class).fetchUserInfo(HttpParams.buildEncryptedParams(null)), commonObserver);
            }
        });
    }


    /**
     * 获取消息未读数
     */

    public void refreshMessagePoint() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(WzApi.class).fetchNoReadMsgCount(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultEntity) {
                        super.onSuccess(resultEntity);
                        view.showPoint(false);
                        if (resultEntity.getError()) {
                            return;
                        }
                        MessagePointBean messagePointBean = resultEntity.getJavaBean(MessagePointBean.class);
                        if (messagePointBean != null) {
                            if (messagePointBean.getNoReadCount() > 0) {
                                view.showPoint(true);
                            } else {
                                view.showPoint(false);
                            }
                        } else {
                            view.showPoint(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.showPoint(false);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        compositeDisposable.add(disposable);
                    }
                });
            }
        });
    }

    private FuncInletListBean.FuncInletBeanList bannerItem;

    public void loadBanner() {
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultEntity) {
                super.onSuccess(resultEntity);
                if (!resultEntity.getError()) {
                    FuncInletListBean funcInletListBean = resultEntity.getJavaBean(FuncInletListBean.class);
                    if (funcInletListBean == null||funcInletListBean.getList() == null||funcInletListBean.getList().size() <= 0) {
                        bannerItem = null;
                    } else {
                        bannerItem = funcInletListBean.getList().get(0);
                    }
                } else {
                    bannerItem = null;
                }
                view.onMineBannerResult(bannerItem);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onMineBannerResult(bannerItem);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> caMap = new HashMap<>();
                caMap.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getMine_banner());
                subscribe(getApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(caMap)), commonObserver);
            }
        });

    }

}
