package novel.ad.request;

import app.core.novel.pay.common.ad.VideoExtra;

/**
 * The "extra" of a novel video answer (NovelVideoInfo.extra): the pay page's video extra.
 */
public class ExtraInfo extends VideoExtra {
}
