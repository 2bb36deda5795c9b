package app.novel.detail.base.stat;

public class DurationFlow {
}
