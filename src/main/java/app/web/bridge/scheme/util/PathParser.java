package app.web.bridge.scheme.util;

public class PathParser {
}
