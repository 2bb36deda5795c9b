package app.image.request;

public class RequestDispatcher {
}
