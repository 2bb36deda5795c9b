package app.net;

public class NovelRequestHelper {
}
