package sdk.novel.core.panel;

public class BackgroundHelper {
}
