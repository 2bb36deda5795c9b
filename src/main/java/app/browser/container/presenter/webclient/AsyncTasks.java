/*
 * Abstract Runnable with no members of its own; subclasses supply run.
 */
package app.browser.container.presenter.webclient;

public abstract class AsyncTasks implements Runnable {
}
