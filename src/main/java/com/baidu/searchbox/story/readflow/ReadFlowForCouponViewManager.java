/*
 * Inflates the coupon layout and, once at construction, fills its NovelReadActrivityView from the
 * current ReadFlowManager task. The read time it uses is the synced readSeconds when non-zero,
 * otherwise the task's totalSeconds. That time picks the banner style from the task's duration
 * thresholds. No data is bound when every reward entry in mReadTimeMap is marked non-zero, or when
 * the JSON is malformed.
 */
package com.baidu.searchbox.story.readflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.readflow.CheckinCouponClickListener;
import app.readflow.ReadFlowRecord;
import app.readflow.ReadFlowManager;
import app.readflow.ReadTimeSyncRecord;
import app.novel.model.ThemeStyle;

/**
 * 阅读配件 阅读激励
 */
public class ReadFlowForCouponViewManager {

    public View couponView;

    public Context context;

    public ReadFlowForCouponViewManager(Context context) {
        this.context = context;
        // Inflating with a null parent means the layout params of the root element are dropped.
        // The caller must attach couponView itself.
        this.couponView = LayoutInflater.from(context).inflate(R.layout.novel_read_flow_coupon, null);
        initView();
    }

    public NovelReadActrivityView readActivityView;

    /**
     * Runs only from the constructor, so later task changes are not reflected. A null record, or
     * any exception in the try, leaves the view with its layout defaults.
     */
    public final void initView() {
        readActivityView = couponView.findViewById(R.id.novel_read_flow_coupon);
        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        ReadFlowRecord record = readFlowManager.refreshCurrentTask();
        ReadTimeSyncRecord readTimeRecord = readFlowManager.getReadRecord();
        if (record != null) {
            try {
                int readTime = record.totalSeconds;
                // Example: totalSeconds 300 and readSeconds 600 gives 600. If readSeconds is 0,
                // 300 is kept.
                if (readTimeRecord != null && readTimeRecord.readSeconds != 0) {
                    readTime = readTimeRecord.readSeconds;
                }
                int index = -1;
                int dayOfWeek = record.dayOfWeek;
                JSONArray durationArray = record.durationArray;
                String chapterId = record.startTime;
                if (record.extraJson != null) {
                    //如果领取过了，则不显示任何UI
                    try {
                        boolean getGift = false;
                        // getGift becomes true only when the map is non-empty and no value equals
                        // 0. In that case the method returns before a click listener or data is
                        // set.
                        if (readFlowManager.mReadTimeMap != null && readFlowManager.mReadTimeMap.size() != 0) {
                            Set<Map.Entry<Integer, Integer>> entries = readFlowManager.mReadTimeMap.entrySet();
                            getGift = true;
                            for (Map.Entry<Integer, Integer> entry1 : entries) {
                                if (entry1.getValue() == 0) {
                                    getGift = false;
                                    break;
                                }
                            }
                        }
                        if (getGift) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ThemeStyle defaultStyle = record.flowInfo;
                int needReadTime = 0;
                // The scan runs from the last entry back and stops at the first one whose readtime
                // is met. Example: readtimes [60, 300, 900] with readTime 600 gives index 1 and
                // that entry's cms_banner. If no entry is met, record.flowInfo is kept.
                for (int i = durationArray.length() - 1; i >= 0; i--) {
                    JSONObject flowInfo = durationArray.getJSONObject(i);
                    needReadTime = flowInfo.getInt("readtime");
                    if (readTime >= needReadTime) {
                        defaultStyle = ThemeStyle.fromJson(flowInfo.optJSONObject("cms_banner"));
                        index = i;
                        break;
                    }
                }
                // The listener is set before binding. A later exception still leaves the view
                // clickable.
                readActivityView.setClickListener(new CheckinCouponClickListener(this, record, chapterId));
                if (index != -1) {
                    if (readFlowManager.mReadTimeMap != null && Integer.valueOf(1).equals(readFlowManager.mReadTimeMap.get(needReadTime))) {
                    }
                }
                readActivityView.bindData(defaultStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
