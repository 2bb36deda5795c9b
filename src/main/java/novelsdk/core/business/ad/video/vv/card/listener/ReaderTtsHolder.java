package novelsdk.core.business.ad.video.vv.card.listener;

public interface ReaderTtsHolder {
}
