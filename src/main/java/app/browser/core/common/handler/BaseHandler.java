package app.browser.core.common.handler;

public class BaseHandler {
}
