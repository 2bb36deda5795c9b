package app.browser.container.presenter;

public class ActionTagHolder {

    public static void getInstance(String a0) { // GEN
        
    }
}
