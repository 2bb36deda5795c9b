package sdk.novel.core.feature.config.model.data.RuleHolder;

public class RuleSet {

    public boolean inputRule;

    public boolean getInputRule() {
        return inputRule;
    }
}
