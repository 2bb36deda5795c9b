package app.model.data;

import app.model.data.VersionTag;
import app.rule.model.RuleEntry;
import java.util.List;

public class ItemBundle {

    /**
     * All three references start null until assigned, including the versions list.
     */
    /** The bullet-screen rules of the chapter (input hints, initial / operate / user entries). */
    public app.model.data.rules.RuleSet ruleSet;
    public RuleEntry source;
    public List<VersionTag> versions;

    public RuleEntry getSource() {
        return source;
    }

    public RuleEntry chapterComment;
    public List items;
    public List<VersionTag> versionTags;

    /** The chapter comment summary of the answer. */
    public RuleEntry getEntry() {
        return chapterComment;
    }
}
