/*
 * Event that carries an OnlineBookInfo result in a public, mutable field.
 */
package app.novel.bookshelf.listeners;

import app.novel.model.OnlineBookInfo;
import app.reader.data2.ChapterNode;

public class ResultEvent implements ChapterNode {
    public OnlineBookInfo result;

    public ResultEvent(OnlineBookInfo result,String src){
        this.result = result;
    }
}
