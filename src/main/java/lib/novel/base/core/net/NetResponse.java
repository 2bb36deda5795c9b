package lib.novel.base.core.net;

public class NetResponse {
}
