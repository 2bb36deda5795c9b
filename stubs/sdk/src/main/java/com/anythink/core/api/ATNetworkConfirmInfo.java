// Stand-in for the AnyThink SDK's download confirmation info (the stand-in ads download nothing, so it is never sent).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
