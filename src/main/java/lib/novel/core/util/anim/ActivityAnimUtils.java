package lib.novel.core.util.anim;

public class ActivityAnimUtils {
}
