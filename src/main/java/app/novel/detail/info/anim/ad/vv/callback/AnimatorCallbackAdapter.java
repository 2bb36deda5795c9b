package app.novel.detail.info.anim.ad.vv.callback;

public class AnimatorCallbackAdapter {


}
