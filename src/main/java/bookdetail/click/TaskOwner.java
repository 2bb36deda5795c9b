package bookdetail.click;

public class TaskOwner {
}
