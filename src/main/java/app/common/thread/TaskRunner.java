package app.common.thread;

public class TaskRunner {


}
