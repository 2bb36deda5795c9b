package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * The message types (tabs of the message page) with their unread counts.
 */
public class MessageListBean implements Serializable {
    private List<MessageTypeBean> list;

    public List<MessageTypeBean> getList() {
        return list;
    }

    public static class MessageTypeBean implements Serializable {
        private int typeId;
        private String typeName;
        private String typeKey;
        private int noReadCount;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeKey() {
            return typeKey;
        }

        public int getNoReadCount() {
            return noReadCount;
        }
    }
}
