package novel.pay.preview;

public class BuyInfoCallback {
}
