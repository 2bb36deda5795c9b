/*
 * Groups a volume's id and name with its chapter list, which setChapters replaces as a whole.
 */
package app.book.text;

import java.util.List;

/**
 * 卷的数据模型
 */
public class Volume {
    public String volumeId;
    public String volumeName;
    public List<Chapter> chapters;

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
