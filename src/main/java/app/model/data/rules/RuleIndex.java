package app.model.data.rules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.data.VersionTag;

/** The readers' bullet comments of a chapter ("userData"), page by page (keyed by the page's si_ei). */
public class RuleIndex {

    public final Map<String, List<RuleMode>> pages = new LinkedHashMap<>();

    /** Adds a comment to the page's list: at the front when first (a comment just sent), else at the end. */
    public void add(VersionTag versionTag, RuleMode ruleMode, boolean first) {
        if (versionTag == null || ruleMode == null) {
            return;
        }
        List<RuleMode> list = pages.get(versionTag.format());
        if (list == null) {
            list = new ArrayList<>();
            pages.put(versionTag.format(), list);
        }
        if (first) {
            list.add(0, ruleMode);
        } else {
            list.add(ruleMode);
        }
    }

    /** The page's comments (empty when none). */
    public List<RuleMode> get(VersionTag versionTag) {
        List<RuleMode> list = versionTag == null ? null : pages.get(versionTag.format());
        return list != null ? list : new ArrayList<RuleMode>();
    }
}
