package ads.cache;

public class ShowLayoutTask {
}
