package app.model.data.rules;

import java.util.List;

/**
 * The operator's bullet comments of a chapter ("operateData"): how they are mixed in and the comments themselves.
 */
public class Batch {
    public int strategy;
    public List<RuleMode> items;
}
