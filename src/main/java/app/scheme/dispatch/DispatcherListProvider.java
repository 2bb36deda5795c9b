package app.scheme.dispatch;

public class DispatcherListProvider {
}
