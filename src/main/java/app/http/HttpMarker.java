package app.http;

public class HttpMarker {
}
