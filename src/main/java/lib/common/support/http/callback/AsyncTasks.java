package lib.common.support.http.callback;

import app.novel.net.http.callback.RequestListener;

/** Base of the callbacks handed to HttpRequest.enqueue (StringCallback, ObjectCallback). */
public abstract class AsyncTasks implements RequestListener<Object> {
}
