package app.scheme.dispatch.intercept;

public class BaseInterceptor {
}
