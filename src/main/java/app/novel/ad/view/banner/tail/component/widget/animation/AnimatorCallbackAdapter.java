package app.novel.ad.view.banner.tail.component.widget.animation;

public class AnimatorCallbackAdapter {
    public NovelAdVvMaskLayerViewLarge novelAdVvMaskLayerViewLarge;

    public AnimatorCallbackAdapter() {
    }

    public AnimatorCallbackAdapter(NovelAdVvMaskLayerViewLarge novelAdVvMaskLayerViewLarge) {
        this.novelAdVvMaskLayerViewLarge = novelAdVvMaskLayerViewLarge;
    }


}
