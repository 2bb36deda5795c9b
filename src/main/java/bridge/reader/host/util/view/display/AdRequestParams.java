package bridge.reader.host.util.view.display;

public class AdRequestParams {

    public static Object spacing;
}
