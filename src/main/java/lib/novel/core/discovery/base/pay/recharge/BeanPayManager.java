package lib.novel.core.discovery.base.pay.recharge;

public class BeanPayManager {
}
