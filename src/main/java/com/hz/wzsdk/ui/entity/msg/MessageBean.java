package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the messages of a type.
 */
public class MessageBean implements Serializable {
    private List<MsgBean> msgList;

    public List<MsgBean> getMsgList() {
        return msgList;
    }

    public static class MsgBean implements Serializable {
        private int msgId;
        private int typeId;
        private String title;
        private String content;
        private String createTime;
        private int readStatus;

        public int getMsgId() {
            return msgId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadStatus() {
            return readStatus;
        }
    }
}
