package com.hz.task.sdk.bll;

import android.content.Context;
import android.content.Intent;

import com.hz.task.sdk.TaskBasisFragment;
import com.hz.task.sdk.WzTaskActivity;
import com.hz.task.sdk.ui.collection.TaskCollectFragment;
import com.hz.task.sdk.ui.detail.TaskDetailFragment;
import com.hz.task.sdk.ui.mine.TaskMineFragment;
import com.hz.task.sdk.ui.rank.TaskRanksFragment;
import com.hz.task.sdk.ui.search.TaskSearchFragment;
import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * Routes of the task SDK: TASK_HALL opens the task hall's own activity (WzTaskActivity); the
 * other task pages open on the current main fragment.
 */
public class TaskQuickProcessor extends QuickFragmentNavigator {

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /**
     * Pages WzSingleActivity hosts (LaunchEnum.APP_EARN starts it with TASK_HALL): the task hall
     * root (its main fragment with the five tabs), or one task page.
     */
    @Override
    public BaseCoreFragment createFragment(Context context, String routeKey, String parameter, QuickManager.OperateListener listener) {
        if ("TASK_HALL".equals(routeKey)) {
            return new TaskBasisFragment();
        } else if ("TASK_SEARCH".equals(routeKey)) {
            return new TaskSearchFragment();
        } else if ("TASK_RANK".equals(routeKey)) {
            return new TaskRanksFragment();
        } else if ("TASK_COLLECTION".equals(routeKey)) {
            return TaskCollectFragment.newInstance();
        } else if ("TASK_DETAILS".equals(routeKey)) {
            return TaskDetailFragment.newInstance(parameter);
        } else if ("TASK_PENDING_TASK".equals(routeKey)) {
            return new TaskMineFragment();
        }
        return null;
    }

    @Override
    public boolean handleRoute(Context context, String routeKey, String parameter, QuickManager.OperateListener listener) {
        if ("TASK_HALL".equals(routeKey)) {
            Intent intent = new Intent(context, WzTaskActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } else if ("TASK_SEARCH".equals(routeKey)) {
            openFragment(new TaskSearchFragment(), new int[0], parameter);
            return true;
        } else if ("TASK_RANK".equals(routeKey)) {
            openFragment(new TaskRanksFragment(), new int[0], parameter);
            return true;
        } else if ("TASK_COLLECTION".equals(routeKey)) {
            openFragment(TaskCollectFragment.newInstance(), new int[0], parameter);
            return true;
        } else if ("TASK_DETAILS".equals(routeKey)) {
            openFragment(TaskDetailFragment.newInstance(parameter), new int[0], parameter);
            return true;
        } else if ("TASK_PENDING_TASK".equals(routeKey)) {
            openFragment(new TaskMineFragment(), new int[0], parameter);
            return true;
        }
        return false;
    }
}
