package base.lib.common.core.entry;

public class DetailEntry {
}
