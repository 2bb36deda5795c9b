// Stand-in for Luban (image compression; not on Maven Central): which paths to compress.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
