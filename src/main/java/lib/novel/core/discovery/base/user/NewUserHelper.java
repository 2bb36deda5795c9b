package lib.novel.core.discovery.base.user;

public class NewUserHelper {
}
