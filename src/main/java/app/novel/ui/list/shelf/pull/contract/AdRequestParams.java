/*
 * Adds no members beyond the enabled flag inherited from ReaderTtsHolder.
 */
package app.novel.ui.list.shelf.pull.contract;

public interface AdRequestParams extends ReaderTtsHolder {

}
