/*
 * Abstract step that turns one ParamsHolder into another; instances are passed to
 * RequestWrapper.submit.
 */
package app.ubc.task;

import app.novel.ad.AdRequestParams;

public abstract class ValueConverter implements AdRequestParams {

    public abstract ParamsHolder convert(ParamsHolder src);
}
