package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    private List msgList;

    public List getMsgList() {
        return msgList;
    }

}
