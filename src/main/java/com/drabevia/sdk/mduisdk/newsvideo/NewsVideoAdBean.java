/*
 * Holds one news video item: prices kept as strings, and ints for keep time, read count, done
 * state, after-read flag and interstitial settings. Getters and setters store and return values
 * unchanged. prepareDisplay and updateState rewrite fields in place to fill empty prices and clamp
 * counters. Their results hold only if they run after the fields are filled, because a later
 * setter overwrites what they produced.
 */
package com.drabevia.sdk.mduisdk.newsvideo;

public class NewsVideoAdBean {
    private int keeptime;
    private int isDone;
    private int id;
    /**
     * The three prices are strings, so prepareDisplay tests them for being null or empty rather
     * than comparing amounts.
     */
    private String endPrice;
    private String otherPrice;
    private String price;
    private int readNum;
    private String description;
    private int  interstitialIndexShow;
    private int  interstitialRate;
    private int isAfterRead;
    private String name;
    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getIsDone() {
        return isDone;
    }

    public int getIsAfterRead() {
        return isAfterRead;
    }
    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }


    public void setName(String name) {
        this.name = name;
    }
    public String getEndPrice() {
        return endPrice;
    }
    public int getKeeptime() {
        return keeptime;
    }

    public int getId() {
        return id;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public int getInterstitialIndexShow() {
        return interstitialIndexShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setInterstitialIndexShow(int interstitialIndexShow) {
        this.interstitialIndexShow = interstitialIndexShow;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setInterstitialRate(int interstitialRate) {
        this.interstitialRate = interstitialRate;
    }

    public void setIsAfterRead(int isAfterRead) {
        this.isAfterRead = isAfterRead;
    }

    public int getInterstitialRate() {
        return interstitialRate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }

    @Override
    public String toString() {
        // Field labels use underscored keys such as end_price and read_num, and null strings print
        // as 'null'.
        return "NewsVideoAdBean{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", price='" + price + '\'' +
                ", end_price='" + endPrice + '\'' +
                ", other_price='" + otherPrice + '\'' +
                ", keeptime=" + keeptime +
                ", read_num=" + readNum +
                ", is_after_read=" + isAfterRead +
                ", is_done=" + isDone +
                ", name='" + name + '\'' +
                ", interstitial_rate=" + interstitialRate +
                ", interstitial_index_show=" + interstitialIndexShow +
                '}';
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public String getName() {
        return name;
    }

    /**
     * Fills the display texts the server left out: a missing end price or other price shows the
     * plain price instead.
     */
    public void prepareDisplay() {
        // Example: endPrice "" with price "1.5" gives endPrice "1.5"; a non-empty endPrice such as
        // "2.0" is left alone.
        if (endPrice == null || endPrice.length() == 0) {
            endPrice = price;
        }
        // Checked separately from endPrice, so one text can be filled while the other keeps its
        // own value.
        if (otherPrice == null || otherPrice.length() == 0) {
            otherPrice = price;
        }
    }

    /**
     * Brings the counters into range after parsing: negative keep time or read index count as 0,
     * and is_done is 1 or 0.
     */
    public void updateState() {
        // Example: keeptime -5 becomes 0, while 0 or 30 stay as they are.
        if (keeptime < 0) {
            keeptime = 0;
        }
        if (readNum < 0) {
            readNum = 0;
        }
        // Any value other than 1, such as 2 or -1, is stored as 0, so getIsDone afterwards returns
        // only 0 or 1.
        isDone = isDone == 1 ? 1 : 0;
    }
}
