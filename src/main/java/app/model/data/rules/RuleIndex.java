package app.model.data.rules;

import app.model.data.VersionTag;
public class RuleIndex {

    public void add(VersionTag versionTag, RuleMode ruleMode, boolean flag) {
    }
}
