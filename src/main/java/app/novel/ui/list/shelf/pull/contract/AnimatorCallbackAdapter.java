/*
 * Declares no members, so implementing it adds no methods.
 */
package app.novel.ui.list.shelf.pull.contract;

public interface AnimatorCallbackAdapter {

}
