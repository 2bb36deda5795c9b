package app.novel.reader.ad.data;

import java.util.ArrayList;
public class AdFeed {

    public ArrayList ads;
}
