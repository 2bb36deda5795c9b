package app.novel.ad.view.banner.tail.component.widget.animation;

public class AnimatorCallbackAdapter {


}
