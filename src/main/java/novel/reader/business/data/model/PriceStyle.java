package novel.reader.business.data.model;

public class PriceStyle {
}
