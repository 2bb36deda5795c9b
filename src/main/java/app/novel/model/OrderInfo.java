/*
 * A plain mutable holder for an order record and the image and tag text shown with it.
 */
package app.novel.model;

public  class OrderInfo {
    public String source;
    public String naOrderId;
    public String detail;
    public String status;
    public String  gid;

    public String nightImageUrl;
    public String tagImage;
    public String tagText;
    public String text;
}
