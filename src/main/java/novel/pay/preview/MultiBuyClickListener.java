package novel.pay.preview;

public class MultiBuyClickListener {
}
