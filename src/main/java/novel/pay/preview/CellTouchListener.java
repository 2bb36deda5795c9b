package novel.pay.preview;

public class CellTouchListener {
}
