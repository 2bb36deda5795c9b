package bookdetail.click;

public class OnShelfAddedListener {


}
