/*
 * Sends show and click events for the reading-record entry through StatSender, using fixed strings
 * and an empty final argument.
 */
package com.baidu.searchbox.novel.ad;

import app.novel.ad.view.tracking.event.StatSender;

@Deprecated
public class ReadHistoryStat {

    @Deprecated
    public static void reportShow() {
        StatSender.send("novel","show","reading_record","read_history","");
    }

    @Deprecated
    public static void reportClick() {
        StatSender.send("novel","click","reading_record","read_history","");
    }
}
