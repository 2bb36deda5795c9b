package bookdetail.click;

public class StartReadLargeListener {
}
