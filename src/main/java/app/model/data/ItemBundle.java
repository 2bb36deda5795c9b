package app.model.data;

import java.util.List;

public class ItemBundle {

    /**
     * All three references start null until assigned, including the versions list.
     */
    public RuleSets.RuleSet ruleSet;
    public SourceRules.RuleEntry source;
    public List<VersionTag> versions;

    public SourceRules.RuleEntry getSource() {
        return source;
    }
}
