package app.novel.ad;

public class AdHolder {
}
