package app.novel.utils;

/** A flat novel API answer ({"errno", "errmsg", "data"}) whose data is read as T (TaskResponseHandler). */
public class DataResponse<T> {

    public int errno;
    public String errmsg;
    public T data;
}
