package app.rule.model;

public class RuleEntry {

    public int count;
    public String label;
    public String source;
}
