package novelsdk.ui.shelf.router;

public class NovelRouter {
}
