package app.novel.ad;

public class AnimUtils {


}
