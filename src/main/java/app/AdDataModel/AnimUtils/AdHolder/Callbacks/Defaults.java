package app.AdDataModel.AnimUtils.AdHolder.Callbacks;

import app.novel.reader2.EmptyAdListener;
public class Defaults {

    public static EmptyAdListener defaultListener;
}
