package sdk.bridge.impl.reader.shelf.core;

public class SyncHelper {

    public void prepare() { // GEN
        
    }
    public boolean isEmpty(List a0) { // GEN
        return false;
    }
    public boolean isEmptyMap(Map a0) { // GEN
        return false;
    }
    public /*?*/Object serializer() { // GEN
        return null;
    }
    public void setPayload(String a0) { // GEN
        
    }
}
