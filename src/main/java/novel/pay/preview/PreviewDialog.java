package novel.pay.preview;

public class PreviewDialog {


}
