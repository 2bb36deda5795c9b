package app.novel.sync;

public class Batch {
}
