/*
 * Empty marker interface with no methods; NovelTabBase implements it.
 */
package app.novel.tab;

public interface TabComponent {
}
