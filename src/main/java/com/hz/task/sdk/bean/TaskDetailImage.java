package com.hz.task.sdk.bean;

import java.io.Serializable;

public class TaskDetailImage implements Serializable {
}
