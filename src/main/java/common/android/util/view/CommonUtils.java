package common.android.util.view;

public class CommonUtils {
}
