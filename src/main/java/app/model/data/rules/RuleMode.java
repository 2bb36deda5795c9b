package app.model.data.rules;

/** One bullet comment: its text and speed, who sent it (self = this reader) and its ids. */
public class RuleMode {

    public int type;
    public String text;
    public int speed;
    /** Sent by this reader ("self": "1"). */
    public boolean self;
    public String owner;
    public String showType;

    public RuleMode setOwner(String value) {
        this.owner = value;
        return this;
    }

    public RuleMode setShowType(String value) {
        this.showType = value;
        return this;
    }

    public String ruleId;

    public RuleMode setRuleId(String value) {
        this.ruleId = value;
        return this;
    }

    public String label;

    public RuleMode setLabel(String value) {
        this.label = value;
        return this;
    }

    public String note;

    public RuleMode setNote(String value) {
        this.note = value;
        return this;
    }
}
