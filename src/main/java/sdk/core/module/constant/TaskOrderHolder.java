package sdk.core.module.constant;

/**
 * How a task page was reached, sent with the task's details: from the task lists (ORDER), from the
 * user's own tasks (MINE), from the browsing history (HISTORY).
 */
public enum TaskOrderHolder {
    ORDER("order"),
    MINE("mine"),
    HISTORY("history");

    public final String value;

    TaskOrderHolder(String value) {
        this.value = value;
    }
}
