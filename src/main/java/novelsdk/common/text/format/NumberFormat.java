package novelsdk.common.text.format;

public class NumberFormat {
}
