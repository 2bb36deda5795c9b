package app.core.lib.widget.ad.video.layer.endframe;

import sdk.novel.core.ad.video.vv.endframe.listener.AsyncTasks;

/**
 * The small end frame's state: whether its close and next-page controls show (else the download button).
 */
public class EndFrameLayerModel extends AsyncTasks {

    public boolean visible;
}
