package app.image.scheme;

public class SchemeType {


}
