package app.novel.comment;

public class RecommendList {


}
