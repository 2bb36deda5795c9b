package app.novel.utils;

public class ParameterizedTypeImpl {
}
