/*
 * Shows a task notice overlay in one of two modes and forwards taps to a NoticeClickListener.
 * initView binds the views from mContentView and then wires the click handlers, so both setData
 * overloads must be called after initView. The progress overload shows a remote icon, a clamped
 * progress over total, and one of two action buttons. The reward overload shows a resource icon,
 * hides the progress row, and puts the reward text on the "get" button. A content tap or a "not
 * today" tap calls the listener and then removes the window. The action buttons only call the
 * listener.
 */
package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

/**
 * 任务浮层
 */
public class TaskNoticeWindow extends BaseNoticeWindow {

    private ImageView mIvTaskType;
    private ImageView mIvTaskIcon;
    private TextView mTvTaskName;
    private TextView mTvTaskDesc;
    private LinearLayout mLlTaskProgress;
    private TextView mTvProgress;
    private TextView mTvTotal;
    private ImageView mIvTodayNotShow;
    private TextView mTvToFinish;
    private TextView mTvToGet;
    /**
     * The listener is null-checked at tap time, so it may be set before or after initView without
     * losing later taps.
     */
    private NoticeClickListener mListener;

    private void initListener() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped here, so onContentClick and remove() do not run
                // twice for one gesture.
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                if (mListener != null)
                    mListener.onContentClick();
                remove();
            }
        });
        // The finish and get buttons both report onTaskActionClick and leave the window open.
        // Because the two are never visible together, the listener cannot tell them apart.
        mTvToFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onTaskActionClick();
            }
        });
        mTvToGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onTaskActionClick();
            }
        });
        mIvTodayNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the content tap, the double-click guard keeps onNotShowTodayClick from
                // firing twice before the window is removed.
                if (ClickUtils.isFastDoubleClick(v))
                    return;
                if (mListener != null)
                    mListener.onNotShowTodayClick();
                remove();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null)
                    mListener.onDismiss();
            }
        });
    }

    public TaskNoticeWindow(Activity activity, long noticeTime) {
        // noticeTime is passed through unchanged to BaseNoticeWindow.
        super(activity, noticeTime);
    }


    @Override
    protected int getLayout() {
        return R.layout.layout_window_task_notice;
    }

    @Override
    public void initView(){
        // The margins are set before the base initView runs.
        setMargin(8,3,16);
        super.initView();

        mIvTaskType = mContentView.findViewById(R.id.iv_task_type);
        mIvTaskIcon = mContentView.findViewById(R.id.iv_task_icon);
        mTvTaskName = mContentView.findViewById(R.id.tv_task_name);
        mTvTaskDesc = mContentView.findViewById(R.id.tv_task_desc);
        mLlTaskProgress = mContentView.findViewById(R.id.ll_task_progress);
        mTvProgress = mContentView.findViewById(R.id.tv_progress);
        mTvTotal = mContentView.findViewById(R.id.tv_total);
        mTvToFinish = mContentView.findViewById(R.id.tv_to_finish);
        mTvToGet = mContentView.findViewById(R.id.tv_to_get);
        mIvTodayNotShow = mContentView.findViewById(R.id.iv_today_not_show);
        initListener();
    }

    /**
     * Progress mode. taskId is used as a background drawable resource, and the icon is loaded by
     * URL through Glide. The shown progress is capped at total, so progress 12 with total 10
     * displays 10 over 10. isToGet picks exactly one visible button: get when true, finish when
     * false.
     */
    public void setData(int taskId, String icon, String taskName, String desc, float progress,
                        float total, boolean isToGet) {
        mIvTaskType.setBackgroundResource(taskId);
        mTvTaskName.setText(taskName);
        mTvTaskDesc.setText(desc);
        GlideUtils.with(mActivity.get(), icon, mIvTaskIcon);
        mLlTaskProgress.setVisibility(View.VISIBLE);
        mTvProgress.setText(WithdrawalFormatter.formatWithoutZeroDecimals(Math.min(progress, total)));
        mTvTotal.setText(WithdrawalFormatter.formatWithoutZeroDecimals(total));
        if(isToGet){
            mTvToGet.setVisibility(View.VISIBLE);
            mTvToFinish.setVisibility(View.GONE);
            mTvToGet.setText("");
        }else{
            mTvToGet.setVisibility(View.GONE);
            mTvToFinish.setVisibility(View.VISIBLE);
            mTvToFinish.setText("");
        }
    }

    public void setOnNoticeClickListener(NoticeClickListener listener){
        this.mListener = listener;
    }

    /**
     * Reward mode. Both ids are drawable resources. The progress row and the finish button are
     * hidden, and only the get button stays, carrying the reward text.
     */
    public void setData(int taskType, int iconId, String title, String desc, String reward) {
        mIvTaskType.setBackgroundResource(taskType);
        mTvTaskName.setText(title);
        mTvTaskDesc.setText(desc);
        mIvTaskIcon.setBackgroundResource(iconId);
        mLlTaskProgress.setVisibility(View.GONE);
        mTvToFinish.setVisibility(View.GONE);
        mTvToGet.setVisibility(View.VISIBLE);
        mTvToGet.setText(reward);
    }

    public interface NoticeClickListener {

        void onContentClick();
        void onTaskActionClick();
        /**
         * The window is removed right after this callback, so any "do not show again today"
         * bookkeeping belongs to the listener.
         */
        void onNotShowTodayClick();//今日不提示
        void onDismiss();
    }
}
