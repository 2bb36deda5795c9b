/*
 * Reports a fixed package name string to callers, with no lookup of the running app.
 */
package app.ubc.sdk.union.context;

public class PackageNameProvider {
    public PackageNameProvider() {
        super();
    }

    public String getPackageName() {
        return "baiduboxapp";
    }
}
