package app.lifecycle;

public class ActivityListener {


}
