package app.novel.result;

public class AdResult {
}
