package app.novel.utils;

public class DataResponse {

    public String data;
}
