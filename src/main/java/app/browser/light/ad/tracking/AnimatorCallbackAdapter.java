package app.browser.light.ad.tracking;

public class AnimatorCallbackAdapter {


}
