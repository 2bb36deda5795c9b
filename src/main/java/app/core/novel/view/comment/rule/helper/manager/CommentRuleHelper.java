package app.core.novel.view.comment.rule.helper.manager;

public class CommentRuleHelper {
}
