package app.novel.reader;

public class NetworkUtils2 {


}
