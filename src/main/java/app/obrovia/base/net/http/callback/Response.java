package app.obrovia.base.net.http.callback;

/**
 * The answer of a request: HTTP status, the body (as T) and, for a failed request, the error text (E).
 */
public class Response<T, E> {
    private final int code;
    private final T body;
    private final E error;

    public Response(int code, T body, E error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public E error() {
        return error;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
