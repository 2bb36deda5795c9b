package sdk.core.util.res.color;

public class ColorHelper {


}
