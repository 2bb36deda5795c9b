package app.novel.utils;

public class DataResponse {
}
