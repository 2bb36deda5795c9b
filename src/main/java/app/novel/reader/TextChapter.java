package app.novel.reader;

/**
 * 章节Bean<br/>
 * {@link #start}end:表示该章节末尾的位置以及下一个章节开始的位置
 */
public class TextChapter {
    public String id = "";// fileName_i
    public int index = 0;// display sort number
    public String title = "";// chapter title
    public int start = 0;// strict start that can subString(start,end) to get chapter string
    public int end = 0;// it's the next chapter start
    public int length = 0;// text's length

    /**
     * @param end end = next chapter start
     */
    public void setEnd(int end) {
        this.end = end;
        // Set start before calling this, since length is end minus start; for example, start 10
        // and end 250 give length 240.
        this.length = end - this.start;
    }

    @Override
    public String toString() {
        return title;
    }

    public String cid;
    public int contentStart;
    public int offset;
}
