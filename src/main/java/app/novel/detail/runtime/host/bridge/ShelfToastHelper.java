package app.novel.detail.runtime.host.bridge;

public class ShelfToastHelper {
}
