package app.novel.comment;

public class UpdateAnimationListener {
}
