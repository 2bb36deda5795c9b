/*
 * Presenter for the pending-task screen that adds nothing beyond its base presenter and the marker
 * interface.
 */
package com.hz.task.sdk.ui.pendingtask;

import com.hz.wzsdk.common.base.BasePresenter;

public class PendingTaskPresenter extends BasePresenter<PendingTaskContract.PendingTaskView> implements PendingTaskContract.PendingTaskMarker {

}
