package sdk.novel.core.bridge.service;

public class StatService {
}
