package app.browser.container.presenter.resolver;

public class ActionResolver {

    public static String getInstance() { // GEN
        return null;
    }
}
