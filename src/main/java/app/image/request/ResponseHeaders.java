package app.image.request;

public class ResponseHeaders {
}
