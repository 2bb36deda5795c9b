package org.geometerplus.zlibrary.text.model;

import app.book.text.BookDirectory;

/** The text of a book or chapter as paragraphs, with the chapters it holds. */
public interface ZLTextModel {

    int getParagraphsNumber();

    /** Characters from the model's start to the end of paragraph index - 1. */
    int getTextLength(int index);

    /** The chapter the paragraph at index belongs to. */
    int getCurrentChapterIndex(int index);

    BookDirectory getBookDirectory();

    /** The text of paragraph index. */
    String getParagraphText(int index);
}
