/*
 * Declares a boolean enabled flag through a paired setter and getter.
 */
package app.novel.ui.list.shelf.pull.contract;

public interface ReaderTtsHolder {

    void setEnabled(boolean z);

    boolean isEnabled();

}
