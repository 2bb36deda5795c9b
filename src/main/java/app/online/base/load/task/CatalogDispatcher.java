package app.online.base.load.task;

public class CatalogDispatcher {
}
