package lib.image;

import lib.image.AdCardHolder;
public class AdCardHolder {

    public String configuration;
    public static AdCardHolder instance;

    public static AdCardHolder getInstance() {
        return instance;
    }

    public void checkConfiguration() {
    }


}
