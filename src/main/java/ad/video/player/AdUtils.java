package ad.video.player;

import app.novel.bookshelf.tasks.CommonWebTabRunner;
public class AdUtils {

    public static void scheduleTask(CommonWebTabRunner a0, String a1, int a2, long a3) { // GEN
        
    }

    public static long parseLong(String text) {
        return 0L;
    }

    public static class ResourceUtils2 extends app.novel.util.ResourceUtils2 {
    }
}
