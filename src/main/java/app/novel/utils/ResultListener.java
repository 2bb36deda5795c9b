/*
 * Receives a task's result of type R and can itself be told to execute.
 */
package app.novel.utils;

public interface ResultListener<R> {

    void onResult(R result);

    void execute();
}
