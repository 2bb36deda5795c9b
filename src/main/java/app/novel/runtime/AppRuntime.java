package app.novel.runtime;

public class AppRuntime {
}
