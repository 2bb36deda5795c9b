package app.image.request;

public class RequestCall {
}
