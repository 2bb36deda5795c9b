package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.model.WelfareInfo;
import app.novel.ui.list.shelf.pull.PullRecyclerView;
import bridge.impl.NovelSdk;

/**
 * The head of the shelf list: the welfare (sign-in) card, opening its command when tapped; it
 * also stretches the shelf's cover image while the list is pulled down.
 */
public class NovelShelfListHeadView extends FrameLayout {

    /** Told when the head asks the shelf to refresh. */
    public interface OnHeadActionListener {
        void onListHeadRefresh();
    }

    public NovelContainerImageView coverView;
    public PullRecyclerView pullView;
    public String statPage;
    public LinearLayout contentView;
    public TextView titleView;
    public TextView actionView;
    public OnHeadActionListener listener;
    public WelfareInfo welfare;
    /** Top of the head's content on screen, as far as it was measured. */
    public int headerOffset;

    public NovelShelfListHeadView(Context context) {
        this(context, (AttributeSet) null);
    }

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * dp);
        contentView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        actionView = new TextView(context);
        actionView.setTextColor(Color.rgb(0xFF, 0x82, 0x4A));
        contentView.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentView.addView(actionView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView.setOnClickListener(v -> openWelfare());
        setVisibility(GONE);
    }

    public NovelShelfListHeadView(Context context, NovelContainerImageView coverView, PullRecyclerView pullView,
            String statPage) {
        this(context, (AttributeSet) null);
        this.coverView = coverView;
        this.pullView = pullView;
        this.statPage = statPage;
    }

    /** Hidden (no welfare card), the head takes no room at the top of the shelf's list. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, NovelBaseShelfItemView.rowHeightSpec(this, heightMeasureSpec));
    }

    public void setListener(OnHeadActionListener listener) {
        this.listener = listener;
    }

    /** Shows the welfare card (hidden while the answer has no card text). */
    public void bindWelfare(WelfareInfo info, boolean exposure) {
        welfare = info;
        String text = info == null || info.actData == null ? null : info.actData.text;
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        titleView.setText(text);
        actionView.setText(info.userRelatedData != null && info.userRelatedData.isSign ? "已签到" : "签到");
        setVisibility(VISIBLE);
    }

    private void openWelfare() {
        if (welfare != null && !TextUtils.isEmpty(welfare.getActCommand())) {
            NovelSdk.createBridge().handleScheme(getContext(), welfare.getActCommand(), true);
        }
    }

    public void applyTheme() {
        setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.DKGRAY);
    }

    /** The list was pulled down by offset px: the cover image grows by as much. */
    public void setPullOffset(int offset) {
        if (coverView != null && coverView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = Math.max(0, offset);
            coverView.setLayoutParams(params);
        }
    }

    public static View getContentView(NovelShelfListHeadView head) {
        return head.contentView;
    }

    public static int getHeaderOffset(NovelShelfListHeadView head) {
        return head.headerOffset;
    }

    public static void setHeaderOffset(NovelShelfListHeadView head, int offset) {
        head.headerOffset = offset;
    }

    /** Places the cover image's bottom at the given screen offset (the head's content top). */
    public static void applyHeaderOffset(NovelShelfListHeadView head, int offset) {
        head.setPullOffset(offset);
    }

    public static void refreshHead(NovelShelfListHeadView head) {
        if (head.listener != null) {
            head.listener.onListHeadRefresh();
        }
    }
}
