/*
 * Shows a themed card whose label reports a chapter's comment count from a RuleEntry, with a click
 * listener built around the view. The layout is inflated from getLayoutId, and the child views are
 * then looked up in findViews; every later step null-checks them. bind stores an optional
 * BackgroundColorUpdater, logs a show event when one is given, and then either passes the view to
 * the updater (no entry or empty source) or fills in the label. The updater is released when the
 * view leaves the window, and static accessors expose it and the last sourceId.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import app.encoding.util.Utils;
import app.novel.hudong.comment.input.binding.action.BackgroundColorUpdater;
import app.novel.hudong.comment.input.binding.listener.ReaderTtsHolder;
import app.novel.util.NovelUtils;
import app.novel.hudong.comment.tracking.event.StatisticsUtils;
import app.rule.model.RuleEntry;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class NovelPayPreviewCommentView extends BaseNovelCustomView {

    public ImageView iconView;
    public TextView textView;
    public RelativeCardView rootView;
    public BackgroundColorUpdater updater;
    public String sourceId;

    public NovelPayPreviewCommentView(Context context) {
        super(context, null);
    }

    public static BackgroundColorUpdater getUpdater(NovelPayPreviewCommentView view) {
        return view.updater;
    }

    public static String getSourceId(NovelPayPreviewCommentView view) {
        return view.sourceId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_pay_preview_comment;
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.rcv_root_view);
        iconView = findViewById(R.id.iv_icon);
        textView = findViewById(R.id.tv_text);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isThemeable() {
        return true;
    }

    @Override
    public void applyTheme() {
        if (rootView != null) {
            // Each themed view is null-checked, so applyTheme does nothing for views findViews has
            // not yet found.
            rootView.setCardColor(NovelUtils.getColor(R.color.NC215));
        }

        if (iconView != null) {
            iconView.setImageDrawable(NovelUtils
                    .loadDrawable(R.drawable.novel_pay_preview_comment_icon));
        }

        if (textView != null) {
            textView.setTextColor(NovelUtils.getColor(R.color.NC1));
        }
    }

    @Override
    public void setListeners() {
        // The listener receives this view, so it can reach the updater and sourceId through the
        // static accessors.
        setOnClickListener(new ReaderTtsHolder(this));
    }

    public void setData(RuleEntry entry) {
        updateCommentInfo(entry);
    }

    private void updateCommentInfo(RuleEntry entry) {
        // A null entry leaves num at 0, which gives the bare label, and it leaves the previous
        // sourceId unchanged.
        int num = 0;
        if (entry != null) {
            num = entry.count;
            sourceId = entry.source;
        }
        if (textView != null) {
            String text;
            if (num <= 0) {
                text = "本章评论";
            } else if (num < 9999) {
                text = Utils.stringPlusInt("本章评论·", num);
            } else {
                // Large counts are shown in units of ten thousand with one decimal
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(1);
                format.setRoundingMode(RoundingMode.HALF_UP);
                StringBuilder builder = Utils.newBuilder("本章评论·");
                // For example, 12345 becomes 1.2345 and rounds to "1.2", which gives "本章评论·1.2万".
                // 9999 also takes this branch and shows "1万". The separators follow the default
                // locale.
                builder.append(format.format(num / 10000.0));
                builder.append("万");
                text = builder.toString();
            }
            textView.setText(text);
        }
    }

    /** Shows the chapter comment entry without an updater. */
    public void bind(RuleEntry entry) {
        bind(entry, null);
    }

    public void bind(RuleEntry entry, BackgroundColorUpdater updater) {
        this.updater = updater;
        if (updater != null) {
            StatisticsUtils.onEvent("novel", "show",
                    "readpage", "chapterscomment", null);
        }
        // In this branch the label is not rewritten, so any earlier text stays. setData, by
        // contrast, always rewrites the label.
        if (entry == null || TextUtils.isEmpty(entry.source)) {
            if (updater != null) {
                updater.apply(this);
            }
        } else {
            updateCommentInfo(entry);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The updater field is not cleared here, so a later detach releases the same updater again
        // unless bind has replaced it.
        if (updater != null) {
            updater.release();
        }
    }


}
