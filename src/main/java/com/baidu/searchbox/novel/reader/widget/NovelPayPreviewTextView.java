/*
 * Shows a paid-chapter preview text, capped at maxLines lines, with a comment view laid over the
 * same frame. Setting text puts it in the TextView and registers a PreviewLayoutListener on the
 * view tree. ellipsizeToFit then uses the measured layout either to shorten the text so the
 * comment fits after it, or to place the comment just after the last shown line and make it
 * visible.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

import bridge.impl.NovelSdk;
import app.bookshelf.economictips.PreviewLayoutListener;
import app.novel.util.NovelUtils;
import app.rule.model.RuleEntry;

public class NovelPayPreviewTextView extends FrameLayout{

    public NovelPayPreviewCommentView commentView;

    public TextView textView;

    /**
     * init reads this once for the TextView's line cap; the static setMaxLines changes only this
     * field, which ellipsizeToFit uses later.
     */
    public int maxLines = 7;

    public int leftGapPx;

    public int rightGapPx;

    public LayoutParams layoutParams;

    public NovelPayPreviewTextView(Context context) {
        super(context);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovelPayPreviewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static int setMaxLines(NovelPayPreviewTextView layoutView, int line) {
        layoutView.maxLines = line;
        return line;
    }

    public static TextView getTextView(NovelPayPreviewTextView layoutView) {
        return layoutView.textView;
    }

    public static int getMaxLines(NovelPayPreviewTextView layoutView) {
        return layoutView.maxLines;
    }

    public CharSequence text;

    /**
     * With skipEqual false, a non-empty text equal to the one held returns early, and any other
     * text is stored. With skipEqual true nothing is stored, so an ellipsized copy never replaces
     * the full text.
     */
    public final void applyText(CharSequence text, boolean skipEqual) {
        if(!skipEqual) {
            if(TextUtils.isEmpty(this.text)) {
                this.text = text;
            } else if(this.text.equals(text)) {
                return;
            }
            this.text = text;
        }

        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, text));
    }

    public void updateText(CharSequence text) {
        applyText(text, false);
    }

    public void setTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public void setComment(String url,RuleEntry rule) {
        if(commentView != null) {
            commentView.setData(rule);
            // A tap on the comment line opens the comment page.
            final String commentUrl = url;
            commentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (!TextUtils.isEmpty(commentUrl)) {
                        NovelUtils.openUrl(v.getContext(), commentUrl);
                    }
                }
            });
        }
    }

    public void setTextColor(int color) {
        if (textView != null ) {
            textView.setTextColor(color);
        }
    }

    public final void init() {
        NovelSdk.getContext();
        leftGapPx = NovelUtils.dp2px(14.0f);
        NovelSdk.getContext();
        rightGapPx = NovelUtils.dp2px(14.0f);
        textView = new TextView(getContext());
        textView.setLineSpacing(1.0f,1.2f);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(maxLines);
        commentView = new NovelPayPreviewCommentView(NovelSdk.getContext());
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        commentView.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE keeps the comment measured and laid out, so ellipsizeToFit
        // can read its width and height.
        commentView.setVisibility(INVISIBLE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(commentView);
    }

    public static void ellipsizeToFit(NovelPayPreviewTextView layoutView, CharSequence src) {
        int commentViewWidth = 0;
        int commentViewHeight = 0;
        if(layoutView.commentView != null) {
            commentViewWidth = layoutView.commentView.getWidth();
            commentViewHeight = layoutView.commentView.getHeight();
        }

        Layout textViewLayout = layoutView.textView.getLayout();
        if(textViewLayout != null) {
            int lineCount = textViewLayout.getLineCount();
            // For example, a 10-line layout with maxLines 7 gives displayLineCount 7 and lastLine
            // 6.
            int displayLineCount = lineCount < layoutView.maxLines ? lineCount : layoutView.maxLines;
            int lastLine = displayLineCount - 1;
            float lastLineWidth = textViewLayout.getLineWidth(lastLine);
            layoutView.textView.setMaxLines(displayLineCount);
            float mTextSize = layoutView.textView.getTextSize();
            int lastLineEnd = textViewLayout.getLineEnd(lastLine);
            // The overflow test uses the inner width: with an inner width of 1000, a last line of
            // 900, a comment of 120 and a 42px gap, 900+120+42-1000 = 62 > 0, so the text is
            // shortened.
            if(lastLineWidth + commentViewWidth + layoutView.leftGapPx - (layoutView.getWidth() - layoutView.getPaddingRight() - layoutView.getPaddingLeft()) > 0f) {
                int count = 0;
                TextPaint paint = layoutView.textView.getPaint();
                int viewWidth = 0;
                while (count < displayLineCount && count < textViewLayout.getLineCount() ) {
                    viewWidth += textViewLayout.getLineWidth(count);
                    count++;
                }
                // The budget is all shown lines laid end to end, minus the comment, the left gap
                // and the right gap; seven 1000px lines with a 120px comment and 42px gaps give
                // 7000-162-42 = 6796.
                int ellipsizeWidth = viewWidth - (commentViewWidth + layoutView.leftGapPx) - layoutView.rightGapPx;
                CharSequence text = TextUtils.ellipsize(src, paint, ellipsizeWidth, TextUtils.TruncateAt.END);

            // Passing true keeps the full text stored while the shortened copy is displayed.
            layoutView.applyText(text, true);
            } else {
                // halfWidth holds the last line's full height, and the top margin centres the
                // comment on that line: a bottom of 400, a height of 60 and a comment of 40 give
                // 400-30-20 = 350.
                int halfWidth = textViewLayout.getLineBottom(lastLine) - textViewLayout.getLineTop(lastLine);
                // The comment starts one left gap past the end of the last line.
                layoutView.layoutParams.leftMargin = (int) lastLineWidth + layoutView.leftGapPx;
                layoutView.layoutParams.topMargin = textViewLayout.getLineBottom(lastLine) - halfWidth / 2 - commentViewHeight / 2;
                if (layoutView.commentView != null) {
                    layoutView.commentView.setLayoutParams(layoutView.layoutParams);
                    layoutView.commentView.setVisibility(VISIBLE);
                }
            }
        }
    }

}
