/*
 * Empty marker type implemented by ChapterItem and ChapterList.
 */
package app.reader.data2;

public interface ChapterNode {
}
