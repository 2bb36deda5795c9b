package app.model.data;

public class BookshelfEconomicData {

    public String btnText;
    public boolean cleanY;
    public String content;
    public String count;
    public String cover0;
    public String cover1;
    public String cover2;
    public int isVip;
    public String title;
    public String vipCmd;
}
