package app.novel.net.http.callback;

public interface RequestListener {
}
