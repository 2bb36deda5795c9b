package novel.pay.preview;

public class HalfBuyClickListener {
}
