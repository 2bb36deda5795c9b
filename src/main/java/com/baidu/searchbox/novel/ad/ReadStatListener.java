/*
 * Receives one string stat value; ReaderTtsHolder.addListener registers it under a key.
 */
package com.baidu.searchbox.novel.ad;

public interface ReadStatListener {
    public void onStat(String value);
}
