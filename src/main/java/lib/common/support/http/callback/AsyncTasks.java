package lib.common.support.http.callback;

public class AsyncTasks {


}
