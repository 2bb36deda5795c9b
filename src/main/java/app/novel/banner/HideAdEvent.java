package app.novel.banner;

public class HideAdEvent {
}
