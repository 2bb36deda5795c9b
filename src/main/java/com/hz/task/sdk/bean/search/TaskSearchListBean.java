package com.hz.task.sdk.bean.search;

import java.io.Serializable;

public class TaskSearchListBean implements Serializable {
}
