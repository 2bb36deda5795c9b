package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;

/**
 * A message in full.
 */
public class MessageDetailWrapperBean implements Serializable {
    private MessageBean.MsgBean detail;

    public MessageBean.MsgBean getDetail() {
        return detail;
    }
}
