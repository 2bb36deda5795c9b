package ad.video.player;

public class AdUtils {


}
