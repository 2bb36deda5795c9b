package app.novel.model;

public class BottomBannerInfo {

    public boolean url; // GEN
    public String type; // GEN
    public CharSequence text; // GEN
    public CharSequence iconUrl; // GEN
    public CharSequence nightIconUrl; // GEN
}
