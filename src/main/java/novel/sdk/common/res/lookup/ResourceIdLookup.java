package novel.sdk.common.res.lookup;

public class ResourceIdLookup {

    public static int getId(String text) {
        return 0;
    }
}
