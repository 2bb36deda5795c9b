package sdk.novel.core.ad.video.vv.endframe.impl;

public class AdEndFrameController {
}
