// Stand-in for the Baidu UBC SDK: whether the user agreed to the privacy terms.
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
