/*
 * Abstract choice option implementing AdRequestParams; subclasses decide how a TaskStatus applies
 * and how to react when selected.
 */
package app.settings.choice.model;

import app.novel.ad.AdRequestParams;

import app.host.download.BaseStatusItem;
import app.host.download.TaskStatus;

public abstract class ChoiceOption implements AdRequestParams {
    public BaseStatusItem owner;

    public abstract boolean applyStatus(TaskStatus taskStatus);

    public abstract void onSelected();
}
