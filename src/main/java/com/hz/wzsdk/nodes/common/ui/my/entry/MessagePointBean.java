/*
 * Holds the unread message count that NodesMyFragment reads to show or hide its message badge.
 */
package com.hz.wzsdk.nodes.common.ui.my.entry;

import java.io.Serializable;

public class MessagePointBean implements Serializable {

    private int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(final int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
