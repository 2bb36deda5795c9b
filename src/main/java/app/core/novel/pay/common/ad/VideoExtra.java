package app.core.novel.pay.common.ad;

import java.io.Serializable;

/**
 * Extra data of an ad video request of the pay page (kept with the request; passed on as the video's extra).
 */
public class VideoExtra implements Serializable {
}
