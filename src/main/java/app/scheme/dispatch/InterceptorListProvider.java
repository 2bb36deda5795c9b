package app.scheme.dispatch;

public class InterceptorListProvider {
}
