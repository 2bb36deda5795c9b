package app.novel.util;

public class ResourceUtils2 {
}
