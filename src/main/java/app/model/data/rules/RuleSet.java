package app.model.data.rules;

import app.model.data.rules.RuleEntryList;
import app.model.data.rules.RuleIndex;
import app.novel.sync.Batch;
import app.model.data.rules.KeyList;
public class RuleSet {

    public Batch batch;
    public RuleEntryList entries;
    public RuleIndex index;
    public KeyList keys;
    public boolean inputRule;

    public boolean getInputRule() {
        return inputRule;
    }


}
