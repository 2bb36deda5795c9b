package app.ads;

public class NovelAdLoadListener {
}
