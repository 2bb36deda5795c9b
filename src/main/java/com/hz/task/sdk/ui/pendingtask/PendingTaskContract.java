/*
 * Declares the view and marker contracts for the pending-task screen; neither adds any methods.
 */
package com.hz.task.sdk.ui.pendingtask;

import com.hz.wzsdk.common.base.BaseView;

/**
 * 描述 正在进行的任务模块
 */
public interface PendingTaskContract {

    interface PendingTaskView extends BaseView {

    }

    interface PendingTaskMarker {

    }
}
