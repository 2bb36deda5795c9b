package app.novel.ad.request;

public class AdInfo {


}
