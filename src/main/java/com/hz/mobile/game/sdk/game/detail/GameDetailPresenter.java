/*
 * Fetches a game's details, download check, share settings, an alternative ad and favourite
 * changes from the server, and passes each outcome to the attached view. Every public request
 * method works the same way. It builds a CommonObserver whose onSuccess branches on the ResultBean
 * error flag. It then queues a task on TaskExecutor that wraps the parameters with
 * HttpParams.buildEncryptedParams and hands the service call and the observer to subscribe2. Two
 * fields keep the last usable details and the last usable check result, so later empty responses
 * can fall back to them.
 */
package com.hz.mobile.game.sdk.game.detail;

import android.text.TextUtils;
import android.util.Log;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.game.GameDetailCallback;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GameDetailPresenter extends BasePresenter<GameDetailCallback> {

    /**
     * Holds the last details response that had at least one subtask group. Only loadGameDetails
     * sets it, getGameDetails returns it, and it stays null until such a response arrives.
     */
    private GameDetailsBean gameDetails;

    /**
     * Holds the last check result with a non-empty download URL. Only refreshGameCheck writes it;
     * checkGame neither reads nor writes it.
     */
    private GameCheckBean gameCheck;

    /**
     * A details response counts as usable only when it parses to a non-null bean with a non-empty
     * subtask group list. For example, after an earlier good load, a bean with zero groups makes
     * this re-send the cached gameDetails instead of failing.
     */
    public void loadGameDetails(final int adId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final GameDetailsBean gameDetailsBean = resultBean.getJavaBean(GameDetailsBean.class);
                    if (gameDetailsBean != null && gameDetailsBean.getSubtaskGroups() != null && gameDetailsBean.getSubtaskGroups().size() > 0) {
                        gameDetails = gameDetailsBean;
                        view.onGameDetailsResult(gameDetailsBean);
                    } else {
                        // fall back to the last valid details, if any
                        if (gameDetails == null) {
                            // With no cached details, the view gets the failure callback with the
                            // parsed bean, which may be null, and a fixed message.
                            view.onGameResultFailed(gameDetailsBean, "该游戏暂时不可用");
                        } else {
                            view.onGameDetailsResult(gameDetails);
                        }
                    }
                } else {
                    // A server-flagged error goes to onError and leaves the cache untouched.
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                view.onError(failMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adding the disposable to the inherited container lets the presenter cancel this
                // request together with the others it has started.
                compositeDisposable.add(disposable);
            }
        };

        // The observer is created on the calling thread, while parameter building and subscription
        // run inside the task queued on the executor.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                subscribe2(getService(GameApi.class).fetchGameDetail(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Sends the same download check request as refreshGameCheck but caches nothing. A missing bean
     * or an empty download URL goes to onGameResultFailed with null in place of details. A
     * transport failure only triggers onToast, and its message is not passed on.
     */
    public void checkGame(final int adId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final GameCheckBean gameCheckBean = resultBean.getJavaBean(GameCheckBean.class);
                    if (gameCheckBean != null && !TextUtils.isEmpty(gameCheckBean.getDownloadUrl())) {
                        view.onFreshResult(gameCheckBean);
                    } else {
                        view.onGameResultFailed(null, "游戏下载地址为空！请联系管理员或稍后再试");
                    }
                } else {
                    view.onGameCheckFailed(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                subscribe2(getService(GameApi.class).fetchGameCheck(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Loads share settings keyed by the platform id and the index of ShareLoc.MGAME. A success, a
     * server error and a transport failure each end in one onShareResult call, with null meaning
     * no config.
     */
    public void loadShareConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("shareAppId", HzParameter.getPlatformId());
                params.put("loc", ShareLoc.MGAME.indexOf());
                subscribe2(getService(WzApi.class).fetchShareConfig(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ShareConfigBean shareConfigBean = resultBean.getJavaBean(ShareConfigBean.class);
                            view.onShareResult(shareConfigBean);
                        } else {
                            // Before the view is told, the server error is reported using the
                            // current domain joined to the share config path, along with the error
                            // code and message.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/app/share/cfg",
                                    resultBean.getErrCode(), resultBean.getMsg(), "游戏详情页", "分享配置");
                            view.onShareResult(null);
                        }
                    }

                    @Override
                    public void onFail(String failMsg) {
                        super.onFail(failMsg);
                        view.onShareResult(null);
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

    /**
     * Returns null until a details response with at least one subtask group has arrived.
     */
    public GameDetailsBean getGameDetails() {
        return gameDetails;
    }

    /**
     * Asks for a different ad, sending an empty parameter map. Only a success that parses to a
     * non-null GameOther reaches the view, through its ad id. A server-flagged error or a null
     * bean produces no callback, and a transport failure calls onToast.
     */
    public void loadAnotherAd() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final GameOther gameOther = resultBean.getJavaBean(GameOther.class);
                    if (gameOther != null) {
                        view.onGetAnotherXad(gameOther.getAdId());
                    }
                }
            }

            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                view.onToast();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                subscribe2(getService(GameApi.class).fetchAnotherAd(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Sends favourite operation opt for adId. Every outcome hands opt back to the view with a
     * success flag, so it can tell which operation finished. The flag is true only when the server
     * reports no error.
     */
    public void collectGame(int adId, int opt) {
        Log.e("pgaipc666 ", adId + " --收藏--  " + opt);
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    view.onCollectResult(opt, true);
                } else {
                    view.onCollectResult(opt, false);
                }
            }

            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                view.onCollectResult(opt, false);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                params.put("opt", opt);
                subscribe2(getService(GameApi.class).collectGame(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Fetches the download check again and keeps the last result with a non-empty download URL.
     * For example, if a first call returns a URL and a later one returns an empty one, the later
     * call sends the cached first result through onGameCheck instead of failing.
     */
    public void refreshGameCheck(final int adId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    final GameCheckBean gameCheckBean = resultBean.getJavaBean(GameCheckBean.class);
                    if (gameCheckBean == null || TextUtils.isEmpty(gameCheckBean.getDownloadUrl())) {
                        // fall back to the last valid check result, if any
                        if (gameCheck == null) {
                            view.onGameCheckFailed("游戏下载地址为空！请联系管理员或稍后再试");
                        } else {
                            view.onGameCheck(gameCheck);
                        }
                    } else {
                        // The view is notified before the field is updated, so during that
                        // callback gameCheck still holds the previous result.
                        view.onGameCheck(gameCheckBean);
                        gameCheck = gameCheckBean;
                    }
                } else {
                    // The server message is passed to onGameCheckFailed unchanged, and the cached
                    // result is kept.
                    view.onGameCheckFailed(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String failMsg) {
                super.onFail(failMsg);
                // A transport failure goes to onError here, while checkGame only shows onToast.
                view.onError(failMsg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("adId", adId);
                subscribe2(getService(GameApi.class).fetchGameCheck(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
