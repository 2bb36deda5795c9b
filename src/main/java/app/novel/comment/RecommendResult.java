package app.novel.comment;

import java.util.ArrayList;
public class RecommendResult {

    public ArrayList items;
    public String name;
}
