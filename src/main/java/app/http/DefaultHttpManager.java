package app.http;

public class DefaultHttpManager {


}
