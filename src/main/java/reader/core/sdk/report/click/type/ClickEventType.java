package reader.core.sdk.report.click.type;

public class ClickEventType {
}
