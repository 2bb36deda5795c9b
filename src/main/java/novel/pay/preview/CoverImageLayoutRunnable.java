package novel.pay.preview;

public class CoverImageLayoutRunnable {
}
