package app.novel.model;

public class AdListener {
}
