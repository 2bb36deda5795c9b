package app.novel.model;

public class Discount {

    public String[][] details;
    public SaveAllInfo saveAll;
    public Object saveAllInfo;
    public Object shippingInfo;
    public String[][] specGrid;
    public SumUpInfo sumUp;
    public String title;
}
