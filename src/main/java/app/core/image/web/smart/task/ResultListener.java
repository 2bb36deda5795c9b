package app.core.image.web.smart.task;

public class ResultListener {


}
