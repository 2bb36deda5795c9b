package novel.pay.preview;

public class CellOneIconTask {
}
