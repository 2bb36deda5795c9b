package sdk.novel.core.service.ad;

public class AdLoaderHost {
}
