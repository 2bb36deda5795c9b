package app.novel.ads;

import app.model.data.ItemBundle;
public class AdPrefs {

    public static ItemBundle itemBundle;

    public static ItemBundle getItemBundle() {
        return itemBundle;
    }

    public static ItemBundle getBundle(String text) {
        return null;
    }


}
