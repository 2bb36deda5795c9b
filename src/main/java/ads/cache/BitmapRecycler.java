package ads.cache;

public class BitmapRecycler {


}
