package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {

}
