package app.rule.model;

public class RuleEntry {

    public String commentCount;
    public int count;
    public String label;
    public String source;
}
