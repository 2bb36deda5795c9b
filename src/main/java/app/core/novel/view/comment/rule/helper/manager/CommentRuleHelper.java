package app.core.novel.view.comment.rule.helper.manager;

import app.rule.model.RuleEntry;
import app.core.novel.view.settings.store.CommentSettings;
public class CommentRuleHelper {

    public static CommentSettings.Config commentSettings; // GEN
    public static RuleEntry toRuleEntry(String a0) { // GEN
        return null;
    }
}
