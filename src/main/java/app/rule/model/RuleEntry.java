package app.rule.model;

public class RuleEntry {
}
