package app.intercept.listener;

public class Listener2 {
}
