package app.ioc.component.collect;

public class ListHolder {
}
