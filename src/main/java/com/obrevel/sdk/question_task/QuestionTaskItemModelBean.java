package com.obrevel.sdk.question_task;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.TaskManageTaskItem;

/** Answer of /app/channel/qTaskDetail. */
@Keep
public class QuestionTaskItemModelBean {
    public TaskManageTaskItem item;
}
