package app.model.data.rules;

public class RuleIndex {
}
