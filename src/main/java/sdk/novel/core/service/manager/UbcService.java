package sdk.novel.core.service.manager;

public class UbcService {
}
