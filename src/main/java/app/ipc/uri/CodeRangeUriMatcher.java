package app.ipc.uri;

import android.content.UriMatcher;

import app.encoding.util.Utils;

/**
 * A subclass of {@link UriMatcher} for matching Uri using code ranges
 */
public class CodeRangeUriMatcher extends UriMatcher {
    /**
     * Both bounds default to 0 and are inclusive. Until they are set, only code 0 is accepted.
     */
    public int maxCode;
    public int minCode;

    /**
     * Creates the root node of the URI tree.
     *
     * @param code code to match for the root node.
     */
    public CodeRangeUriMatcher(int code) {
        super(code);
    }

    @Override
    public void addURI(String authority, String path, int code) {
        // With minCode 0 and maxCode 100, code 100 is added and code 101 throws.
        if (code >= minCode && code <= maxCode) {
            super.addURI(authority, path, code);
            return;
        }
        
        // throw an exception if code goes out of range
        throw new IllegalArgumentException(Utils.newBuilder("The minCode is : ")
                .append(minCode).append("The maxCode is : ").append(maxCode)
                .append("The error code is : ").append(code).toString());
    }
}
