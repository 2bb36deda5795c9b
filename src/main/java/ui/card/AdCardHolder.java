package ui.card;

public class AdCardHolder {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }


}
