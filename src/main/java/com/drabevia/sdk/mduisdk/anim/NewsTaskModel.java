/*
 * Turns a task-list JSON response into OutsideTaskBean items and point totals, then fetches ad
 * settings and parses the first entry into a NewsVideoAdBean. It hands ad unit ids and a
 * splash-ready signal to a NewsTaskListener. It also drives a FloatView whose price text and
 * one-second countdown are set by updateFloatPrice and run on a Handler. That Handler decrements
 * the shared countdown field and reports each tick to the listener. The usual order is
 * parseOutsideTasks, which starts the ad fetch, then updateFloatPrice once the bean is filled, and
 * cancelCountdown to stop the ticks.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.RequestCallback;
import com.drabevia.sdk.mduisdk.jsbridge.OutsideTaskBean;
import com.drabevia.sdk.mduisdk.customview.BaseDialog.ActionListener;
import com.drabevia.sdk.mduisdk.customview.FloatView;
import com.drabevia.sdk.mduisdk.customview.TaskDialog;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean;
import com.drabevia.sdk.mduisdk.util.AppLogger;
import com.drabevia.sdk.mduisdk.util.AdReporter;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTaskModel {
    private String TAG = "NewsTaskModel";
    private Activity activity;

    private com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean newsVideoAdBean;

    private float donePoints, todoPoints;
    private String dadiUrl; //打底任务url
    private String total;

    // 倒计时秒数
    private int countdown = 5 * 60;
    private String displayPrice;
    private FloatView floatView;

    //开屏
    private int isSplash;
    /**
     * Ensures onSplashReady reaches the listener at most once for each instance, however many ad
     * responses are parsed.
     */
    private boolean splashShown;
    private int toastNewsfeedKeepTime;

    private NewsTaskListener listener;
    private Handler countdownHandler;

    /**
     * Static, so every instance shares it, and each new instance resets it to false;
     * updateFloatPrice reads it to choose between price and other_price.
     */
    public static boolean isRequesting = false;
    public boolean alternateFlag;
    private int outsideTaskTextSize = -1;
    private int isVideo;

    /**
     * Handler() with no arguments binds to the Looper of the calling thread, so the model must be
     * built on a thread that has one, normally the UI thread.
     */
    public NewsTaskModel(Activity activity, NewsTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
        isRequesting = false;
        newsVideoAdBean = new com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean();
        // Confirming the floating view ends the task by calling listener.onFinished.
        floatView = new FloatView(activity, new ActionListener() {
            @Override
            public void onConfirm() {
                if (NewsTaskModel.this.listener != null) {
                    NewsTaskModel.this.listener.onFinished();
                }
            }

            @Override
            public void onCancel() {
            }
        });

        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                countdown--;
                // Rescheduling stops once the value reaches zero, but the display and onTick still
                // run for that last step: from 2, one tick shows 1 and queues another, which shows
                // 0 and queues nothing.
                if (countdown > 0) {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
                floatView.setCountdown(AppUtils2.formatDuration(countdown));
                if (NewsTaskModel.this.listener != null) {
                    NewsTaskModel.this.listener.onTick(countdown);
                }
            }
        };
    }

    /**
     * Only the first element of data is read; an empty array makes get(0) throw a JSONException,
     * which is caught, and the bean then keeps its earlier values.
     */
    private void parseAdsResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                JSONObject obj = (JSONObject) array.get(0);
                if (obj != null) {
                    newsVideoAdBean = new NewsVideoAdBean();
                    newsVideoAdBean.setDescription(obj.optString("description"));
                    newsVideoAdBean.setPrice(obj.optString("price"));
                    newsVideoAdBean.setEndPrice(obj.optString("end_price"));
                    newsVideoAdBean.setOtherPrice(obj.optString("other_price"));
                    newsVideoAdBean.setReadNum(obj.optInt("read_num"));
                    newsVideoAdBean.setKeeptime(obj.optInt("keeptime"));
                    newsVideoAdBean.setIsAfterRead(obj.optInt("is_after_read"));
                    newsVideoAdBean.setIsDone(obj.optInt("is_done"));
                    newsVideoAdBean.setId(obj.optInt("id"));
                    newsVideoAdBean.setName(obj.optString("name"));
                    newsVideoAdBean.setInterstitialIndexShow(obj.optInt("interstitial_index_show"));
                    newsVideoAdBean.setInterstitialRate(obj.optInt("interstitial_rate"));
                    newsVideoAdBean.prepareDisplay();
                    newsVideoAdBean.updateState();

                    // optInt returns 0 for a missing key, so absent flags read as off.
                    final int is_bottom_banner = obj.optInt("is_bottom_banner");
                    final int splash_after_time = obj.optInt("splash_after_time");
                    final int splash_times = obj.optInt("splash_times");

                    isSplash = obj.optInt("is_splash");
                    int is_leave_newsfeed = obj.optInt("is_leave_newsfeed");
                    int is_interstitial_newsfeed = obj.optInt("is_interstitial_newsfeed");
                    int is_toast_newsfeed = obj.optInt("is_toast_newsfeed");
                    toastNewsfeedKeepTime = obj.optInt("toast_newsfeed_keeptime");
                    isVideo = obj.optInt("is_video");


                    JSONObject configObj = obj.optJSONObject("config");
                    if (configObj != null) {
                        JSONObject videoIdsObj = configObj.optJSONObject("videoIds");
                        if (videoIdsObj != null) {
                            String ids = videoIdsObj.optString("ids");
                            String priority = videoIdsObj.optString("priority");
                            AppLogger.info(TAG, "getXwzAds ids:" + ids);
                            AppLogger.info(TAG, "getXwzAds priority:" + priority);
                            // onVideoIds and onInsertIds fire only when config holds the matching
                            // object, so a listener may receive neither.
                            if (listener != null) {
                                listener.onVideoIds(ids, priority);
                            }
                        }
                        JSONObject insertIdsObj = configObj.optJSONObject("insertIds");
                        if (insertIdsObj != null) {
                            String ids = insertIdsObj.optString("ids");
                            String priority = insertIdsObj.optString("priority");
                            AppLogger.info(TAG, "getXwzAds insertIds ids:" + ids);
                            AppLogger.info(TAG, "getXwzAds insertIds priority:" + priority);
                            if (listener != null) {
                                listener.onInsertIds(ids, priority);
                            }
                        }
                    }
                    AppLogger.info(TAG, "getXwzAds mNewsVideoAdBean:" + newsVideoAdBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This block runs after the try, so the first response signals splash readiness even when
        // its parsing failed; the flag is set only after the listener returns.
        if (listener != null && !splashShown) {
            listener.onSplashReady();
            if (!splashShown) {
                splashShown = true;
                AppLogger.info(TAG, "getIs_splash:" + isSplash());
                NewsVideoAdBean bean = getNewsVideoAdBean();
                if (bean != null) {
                    AppLogger.info(TAG, "newsVideoAdBean.getInterstitial_index_show():" + bean.getInterstitialIndexShow());
                }
            }
        }
    }

    public int getToastNewsfeedKeepTime() {
        return toastNewsfeedKeepTime;
    }

    /**
     * The text comes from price while the task is not done and no request is in flight, and from
     * other_price otherwise; useAlternateText replaces either with end_price. FloatView gets the
     * filterVersionChars result as its first argument and, as its second, the text left after that
     * part is removed.
     */
    public void updateFloatPrice(boolean useAlternateText) {
        if (newsVideoAdBean != null) {
            if (newsVideoAdBean.getIsDone() != 1 && !isRequesting) {
                displayPrice = newsVideoAdBean.getPrice();
                if (useAlternateText) {
                    displayPrice = newsVideoAdBean.getEndPrice();
                }
                floatView.setPriceText(AppUtils2.filterVersionChars(displayPrice), displayPrice.replace(AppUtils2.filterVersionChars(displayPrice), ""));
            } else {
                displayPrice = newsVideoAdBean.getOtherPrice();
                if (useAlternateText) {
                    displayPrice = newsVideoAdBean.getEndPrice();
                }
                floatView.setPriceText(AppUtils2.filterVersionChars(displayPrice), displayPrice.replace(AppUtils2.filterVersionChars(displayPrice), ""));
            }
            // The countdown restarts from keeptime and any running tick chain is replaced on every call.
            countdown = newsVideoAdBean.getKeeptime();
            // Removing pending messages first leaves only one tick chain, so repeated calls do not
            // make the count drop several times a second.
            countdownHandler.removeMessages(1);
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public int getOutsideTaskTextSize() {
        return outsideTaskTextSize;
    }

    /**
     * The layout is inflated with no parent because the PopupWindow supplies its own WRAP_CONTENT
     * size; the window is anchored below the given view.
     */
    public void showTipPopup(View view, String text) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.mdtec_layout_pop_tip, null);
        TextView textView = (TextView) popupView.findViewById(R.id.tv_pop_content);
        textView.setText(text);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * Returns the first task whose status is 0, or null when there is none or the list is empty;
     * the list itself must not be null.
     */
    public OutsideTaskBean getFirstPendingTask(List<OutsideTaskBean> taskBeanList) {
        for (int i = 0; i < taskBeanList.size(); i++) {
            OutsideTaskBean bean = taskBeanList.get(i);
            if (bean.getStatus() == 0) {
                return bean;
            }
        }
        return null;
    }

    public float getDonePoints() {
        return donePoints;
    }

    public com.drabevia.sdk.mduisdk.newsvideo.NewsVideoAdBean getNewsVideoAdBean() {
        return newsVideoAdBean;
    }

    /**
     * Copies a task into the event, turning ids into strings by concatenation; isNeedScroll is
     * true only when the sliding flag is exactly 1.
     */
    public void fillTaskInfo(MonitorEvent event, OutsideTaskBean taskBean) {
        event.url = taskBean.getUrl();
        event.stayTime = taskBean.getDuration();
        event.newsCount = taskBean.getReadtimes();
        event.isNeedScroll = taskBean.getSlideingEvent() == 1 ? true : false;
        event.dialogSwitch = taskBean.getDialogSwitch();
        event.price = taskBean.getPrice();
        event.pageType = taskBean.getUrlMonitor();
        event.titleText = taskBean.getName();
        event.taskId = "" + taskBean.getTaskId();
        event.taskType = "" + taskBean.getTaskType();
        event.domainEnabled = taskBean.getDomainEnabled();
        event.tipTemplate = taskBean.getDialogMsg();
        event.showBottomLayout = taskBean.getBottomTipSwitch();
        event.tipText = taskBean.getBottomTipMsg();
        event.domainNumber = taskBean.getDomainNumber();
        event.antiTip = taskBean.getDomainToast();
        event.finishTip = taskBean.getDomainBottomTip();
        event.domainDuration = taskBean.getDomainDuration();
        boolean checkDomain = taskBean.isCheckDomain();
        event.checkDomain = checkDomain;
    }

    public boolean isSplash() {
        return isSplash == 1;
    }

    public void showFloatView() {
        // Uses the same offset as the dialog's confirm action, so both open the floating view in
        // one place.
        floatView.showAt(0, -80);
    }

    public void showDialog() {
        TaskDialog dialog = new TaskDialog(activity, new ActionListener() {
            @Override
            public void onConfirm() {
                floatView.showAt(0, -80);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * The caller's list is cleared first and filled in place. If a JSONException stops parsing,
     * the beans added so far stay in the list, and fields read before the failure keep their new
     * values.
     */
    public void parseOutsideTasks(String json, List<OutsideTaskBean> taskList) {
        try {
            taskList.clear();
            JSONObject json3 = new JSONObject(json);
            // data and outside_task_textsize are required: without either one, parsing stops
            // before any task is added.
            JSONObject data = json3.getJSONObject("data");
            dadiUrl = data.optString("dadi_url");
            todoPoints = (float) data.optDouble("todo_points");
            total = data.optString("total");

            donePoints = (float) data.optDouble("done_points");
            JSONArray list = data.optJSONArray("list");
            outsideTaskTextSize = data.getInt("outside_task_textsize");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject itemObj = (JSONObject) list.get(i);
                OutsideTaskBean outsideTaskBean = new OutsideTaskBean();
                outsideTaskBean.setDuration(itemObj.optInt("duration"));
                outsideTaskBean.setGuide(itemObj.optString("guide"));
                outsideTaskBean.setName(itemObj.optString("name"));
                outsideTaskBean.setIcon(itemObj.optString("icon"));
                outsideTaskBean.setLabel(itemObj.optString("label"));
                outsideTaskBean.setPrice(itemObj.optString("price"));
                outsideTaskBean.setPutTimeEnd(itemObj.optString("put_time_end"));
                outsideTaskBean.setReadtimes(itemObj.optInt("readtimes"));
                outsideTaskBean.setSenceCode(itemObj.optString("sence_code"));
                outsideTaskBean.setSlideingEvent(itemObj.optInt("sliding_event"));
                outsideTaskBean.setStatus(itemObj.optInt("status"));
                outsideTaskBean.setTaskType(itemObj.optInt("task_type"));
                outsideTaskBean.setUrl(itemObj.optString("url"));
                outsideTaskBean.setUrlMonitor(itemObj.optInt("url_monitor"));
                // taskId, dialog_switch and bottom_tip_switch use getInt, so an item that lacks
                // one stops the loop and the items after it are dropped.
                outsideTaskBean.setTaskId(itemObj.getInt("taskId"));
                outsideTaskBean.setDialogSwitch(itemObj.getInt("dialog_switch"));
                outsideTaskBean.setDialogMsg(itemObj.optString("dialog_msg"));
                outsideTaskBean.setBottomTipSwitch(itemObj.getInt("bottom_tip_switch"));
                outsideTaskBean.setBottomTipMsg(itemObj.optString("bottom_tip_msg"));

                int checkDomain = itemObj.optInt("is_check_domain");
                outsideTaskBean.setCheckDomain(checkDomain);

                // The domain settings are optional; when the object is absent, those bean fields
                // keep whatever values a new OutsideTaskBean holds.
                JSONObject domainObj = itemObj.optJSONObject("check_domain_config");
                if (domainObj != null) {
                    int domainNumber = domainObj.optInt("domain_number");
                    String domainToast = domainObj.optString("domain_toast");
                    String domainBottomTip = domainObj.optString("domain_bottom_tip");
                    int domainDuration = domainObj.optInt("domain_duration");

                    outsideTaskBean.setDomainNumber(domainNumber);
                    outsideTaskBean.setDomainToast(domainToast);
                    outsideTaskBean.setDomainBottomTip(domainBottomTip);
                    outsideTaskBean.setDomainDuration(domainDuration);
                }

                taskList.add(outsideTaskBean);

                Log.e("hyw", "outsideTaskBean:" + outsideTaskBean.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("hyw", "JSONException:" + e.getMessage());
        }

        // The ad fetch starts even after a caught JSONException, so ad settings still load when
        // the task list fails to parse.
        AdReporter.fetchXwzAds(activity, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                AppLogger.info(TAG, "getXwzAds onFailure:" + msg);
            }

            @Override
            public void onSuccess(String json) {
                AppLogger.error(TAG, "getXwzAds onSuccess:" + json);
                // parseAdsResponse runs from the callback, so the listener's id and splash events
                // follow the task parsing rather than happening inside it.
                parseAdsResponse(json);
            }
        });
    }

    public String getDadiUrl() {
        return dadiUrl;
    }

    /**
     * Drops every pending tick, so onTick stops until updateFloatPrice starts a new chain from
     * keeptime.
     */
    public void cancelCountdown() {
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The model calls these methods on the thread that delivers each event: countdown ticks from
     * the Handler, the id and splash events from the ad callback.
     */
    public interface NewsTaskListener {
        void onFinished();

        /**
         * Receives the remaining seconds after each decrement, ending at 0.
         */
        void onTick(int countdown);

        void onVideoIds(String ids, String priority);

        /**
         * Called at most once for each model instance, after the first ad response has been
         * handled.
         */
        void onSplashReady();

        void onInsertIds(String ids, String priority);
    }


    /**
     * True only when is_video was 1; before any ad response, or when the key is missing, the value
     * stays 0.
     */
    public boolean isVideo() {
        return isVideo == 1;
    }

    /**
     * Holds the total exactly as the server sent it, an empty string when the key is missing, or
     * null before any task list is parsed.
     */
    public String getTotal() {
        return total;
    }

    public float getTodoPoints() {
        return todoPoints;
    }
}
