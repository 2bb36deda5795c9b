package app.ioc.component.collect;

import app.scheme.dispatch.InterceptorListProvider;
import app.scheme.dispatch.DispatcherListProvider;
public class ListHolder {

    public static ListHolder create() { // GEN
        return null;
    }
    public void setProvider(InterceptorListProvider a0) { // GEN
        
    }
    public void setProvider(DispatcherListProvider a0) { // GEN
        
    }
    public /*?*/Object getList() { // GEN
        return null;
    }
}
