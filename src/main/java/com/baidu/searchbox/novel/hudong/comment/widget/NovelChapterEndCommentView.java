/*
 * A chapter-end bar shows the comment count of a RuleEntry and is tinted to match the reader's
 * current theme. findViews looks up five child views, any of which may be null, and every later
 * step checks for that. bind copies the entry's count and label into the texts and its source into
 * sourceId, which outside helpers read through static accessors. The card gets a
 * RootClickListener, subscribes to AdRefreshEvent through EventBusWrapper, and registers with
 * ReaderTtsHolder when attached. applyTheme recolors the card and reloads the icons and text
 * colors.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import app.AdDataModel.AnimUtils.AdHelper.AdHolder.ResourceUtils2.EventBusWrapper;
import app.novel.util.NovelUtils;
import app.novel.hudong.comment.input.binding.action.BackgroundColorUpdater;
import app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget.AdRequestParams;
import app.AdDataModel.AnimUtils.AdHelper.comment.widget.widget.RootClickListener;
import bridge.impl.NovelSdk;
import app.AdDataModel.AnimUtils.AdUtils.ReaderTtsHolder;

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

import core.core.reader.event.AdRefreshEvent;
import app.discovery.novel.listener.NovelLog;
import app.rule.model.RuleEntry;
import app.reader.data2.ReaderManager;

public class NovelChapterEndCommentView extends BaseNovelCustomView {
    public RelativeCardView rootView;
    public ImageView icon;
    public TextView midText;
    public TextView rightText;
    public ImageView rightArrow;
    /**
     * Only read in this class; onDetachedFromWindow releases it when it is non-null.
     */
    public BackgroundColorUpdater presenter;
    /**
     * Set by bind from the entry's source; a null entry leaves the previous value in place.
     */
    public String sourceId;

    public NovelChapterEndCommentView(Context context) {
        super(context, null);
    }

    // Static accessors for helper classes outside this class.
    public static String getSourceId(NovelChapterEndCommentView view) {
        return view.sourceId;
    }

    public static BackgroundColorUpdater getPresenter(NovelChapterEndCommentView view) {
        return view.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment;
    }

    @Override
    public void findViews() {
        rootView = (RelativeCardView) findViewById(R.id.rcv_root_view);
        icon = (ImageView) findViewById(R.id.iv_icon);
        midText = (TextView) findViewById(R.id.tv_mid_text);
        rightText = (TextView) findViewById(R.id.tv_right_text);
        rightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
    }

    @Override
    public void setListeners() {
        if (rootView != null) {
            // Skipped when the layout has no root card.
            rootView.setOnClickListener(new RootClickListener(this));
        }
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initPresenter() {
        EventBusWrapper.registerSubscriber(this, AdRefreshEvent.class, new AdRequestParams(this));
    }

    public void bind(RuleEntry view) {
        updateCommentText(view);
    }

    /**
     * A null entry is treated as zero comments with no label.
     */
    private void updateCommentText(RuleEntry view) {
        int count = 0;
        String label = null;
        if (view != null) {
            count = view.count;
            label = view.label;
            sourceId = view.source;
        }

        if (midText != null) {
            String midTextContent;
            // Zero or fewer comments show the label, or a fixed prompt when the label is empty.
            if (count <= 0) {
                midTextContent = TextUtils.isEmpty(label) ? "快来占领本章首评"
                        : label;
            } else if (count <= 9999) {
                midTextContent = "本章评论·" + count;
            } else {
                // Above 9999 the count is shown in units of ten thousand, with at most one decimal
                // rounded half up: 12345 becomes 1.2345 and is formatted as "1.2", and 100000
                // becomes "10". The default locale's number format sets the separators.
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.HALF_UP);
                midTextContent = new StringBuilder("本章评论·")
                        .append(nf.format(count / 10000d))
                        .append("万").toString();
            }
            midText.setText(midTextContent);
        }

        if (rightText != null) {
            // Only a count of exactly zero picks the first caption; any other count picks the
            // second.
            rightText.setText(count == 0 ? "抢沙发"
                    : "全部评论");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A registration failure is only logged, so attaching and the event-bus subscription below
        // still go ahead.
        try {
            ReaderTtsHolder.getInstance().register(this);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        EventBusWrapper.registerSubscriber(this, AdRefreshEvent.class, new AdRequestParams(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(presenter!=null){
            presenter.release();
        }
        ReaderTtsHolder.getInstance().register(this);
    }

    @Override
    public void applyTheme() {
        if (rootView != null) {
            // The theme is looked up again on each call, so applyTheme picks up a theme change.
            rootView.setCardColor(getThemeColor());
        }
        if (icon != null) {
            icon.setImageDrawable(NovelUtils
                    .loadDrawable(R.drawable.novel_chapter_end_comment_icon));
        }
        if (midText != null) {
            midText.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (rightText != null) {
            rightText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        if (rightArrow != null) {
            rightArrow.setImageDrawable(NovelUtils.loadDrawable(
                    R.drawable.novel_chapter_end_comment_arrow_right));
        }
    }

    /**
     * Asks ReaderManager for the theme by method name with no arguments and maps each known name
     * to an opaque ARGB card color. An empty or unknown name, or any exception, including a
     * non-String result failing the cast, falls back to the same color as "simple".
     */
    private int getThemeColor() {
        try {
            String theme = (String) ReaderManager.getInstance(NovelSdk.getAppContext()).invoke("getReaderTheme",
                    new Object[] {});
            if (TextUtils.isEmpty(theme)) {
                return 0xffeaeaea;
            }
            switch (theme) {
                case "simple":
                    return 0xffeaeaea;
                case "gray":
                    return 0xffc3c3c3;
                case "parchment":
                    return 0xffede0c6;
                case "darkyellow":
                    return 0xffdfba8c;
                case "eye_friendly":
                    return 0xffc1dbbf;
                case "memory":
                    return 0xffe3cfd0;
                case "defaultDark":
                    return 0xff141414;
                default:
                    return 0xffeaeaea;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0xffeaeaea;
    }

    @Override
    public boolean isSupportSwipe() {
        return false;
    }


}
