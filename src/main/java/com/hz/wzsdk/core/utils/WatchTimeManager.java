/*
 * Keeps a running total of watch time per calendar day in SPUtils and publishes it in minutes over
 * EventBus.
 */
package com.hz.wzsdk.core.utils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.core.entity.novel.MessageWrap;
import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class WatchTimeManager {


    private static WatchTimeManager instance;


    private WatchTimeManager() {


    }


    public static WatchTimeManager getInstance() {

        if (instance == null) {

            instance = new WatchTimeManager();

        }


        return instance;

    }


    private String buildDayKey() {

        // Calendar.MONTH is zero-based, and the parts are joined without separators; the key
        // changes each day, so the total restarts from 0 daily.
        return Calendar.getInstance().get(Calendar.YEAR) + "" + Calendar.getInstance().get(Calendar.MONTH) + "" + Calendar.getInstance().get(Calendar.DATE) + "baidu";

    }


    public void addWatchTime(long time) {

        long watchTime = SPUtils.getLong(buildDayKey(), 0l);

        SPUtils.putLong(buildDayKey(), watchTime + time);

    }


    public String getWatchMinutes() {

        long watchTime = SPUtils.getLong(buildDayKey(), 0l);

        // Integer division treats the stored total as seconds and drops the remainder, so 150
        // gives "2".
        return String.valueOf(watchTime / 60);

    }



    public void postWatchTimeEvent() {

        MessageWrap watchTimeMessage = new MessageWrap();

        watchTimeMessage.setMsg(getWatchMinutes());

        // Subscribers receive a MessageWrap with type 1 and today's minutes as its string message.
        watchTimeMessage.setType(1);

        EventBus.getDefault().post(watchTimeMessage);
    }


}
