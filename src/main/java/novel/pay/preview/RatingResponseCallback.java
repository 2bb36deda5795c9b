package novel.pay.preview;

public class RatingResponseCallback {
}
