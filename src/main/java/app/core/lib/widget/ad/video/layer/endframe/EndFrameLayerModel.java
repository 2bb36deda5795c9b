package app.core.lib.widget.ad.video.layer.endframe;

public class EndFrameLayerModel {

    public boolean visible;
}
