package app.novel.utils;

public class NightModeUtils {
}
