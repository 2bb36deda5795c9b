package callback;

import app.novel.model.AdListener;
public class AdCardModel {

    public AdListener adListener;
    public String cardHolder;
    public boolean showDetail;
}
