package app.base;

public enum NavigationTarget {
    TOP
}
