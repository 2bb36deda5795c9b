/*
 * Interface with no methods; PlayerAdListener and ReaderTtsHolder implement it.
 */
package app.novel.ad.view.banner.tail.component;

public interface AsyncTasks {
}
