package app.novel.model;

public class AdListener {

    public String key;
    public boolean remaining;
    public String text;
    public boolean total;
    public String type;
    public String value;
}
