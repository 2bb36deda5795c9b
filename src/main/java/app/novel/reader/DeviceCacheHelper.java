package app.novel.reader;

public class DeviceCacheHelper {
}
