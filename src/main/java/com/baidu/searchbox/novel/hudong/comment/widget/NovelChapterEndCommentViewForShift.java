/*
 * The same chapter-end comment bar, inflated from a separate layout; all binding, theming and
 * event handling is inherited.
 */
package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;

import com.example.novelaarmerge.R;

public class NovelChapterEndCommentViewForShift extends NovelChapterEndCommentView {
    public NovelChapterEndCommentViewForShift(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_chapter_end_comment_for_shift;
    }
}
