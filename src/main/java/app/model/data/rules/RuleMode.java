package app.model.data.rules;

public class RuleMode {
}
