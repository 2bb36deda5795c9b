package app.model.data.rules;

import app.model.data.rules.RuleEntryList;
import app.model.data.rules.RuleIndex;
import app.model.data.rules.KeyList;
public class RuleSet {

    public Batch batch;
    public RuleEntryList entries;
    public RuleIndex index;
    public KeyList keys;
    /** The bullet-comment input's prompt: the first of the configured input texts ("inputBtnData"). */
    public static class InputRule {
        public String hint;
    }

    /** The input prompt, or null when none is configured. */
    public InputRule getInputRule() {
        if (keys == null || keys.values == null || keys.values.isEmpty()) {
            return null;
        }
        InputRule rule = new InputRule();
        rule.hint = String.valueOf(keys.values.get(0));
        return rule;
    }


}
