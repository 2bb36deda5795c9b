package novel.reader.core.model.pay;

public class PayPreviewInfo {
}
