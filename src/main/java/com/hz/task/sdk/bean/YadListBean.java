package com.hz.task.sdk.bean;

import java.io.Serializable;

public class YadListBean implements Serializable {
}
