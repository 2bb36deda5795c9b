package bookdetail.click;

public class RemoveAdListener {
}
