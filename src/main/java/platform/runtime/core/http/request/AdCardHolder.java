package platform.runtime.core.http.request;

public class AdCardHolder {


}
