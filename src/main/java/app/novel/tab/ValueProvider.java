package app.novel.tab;

public interface ValueProvider {

    ImageView get();
}
