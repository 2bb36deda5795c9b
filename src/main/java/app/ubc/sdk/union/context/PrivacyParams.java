/*
 * Tells the UBC library that privacy consent is granted, unconditionally, without consulting any
 * stored choice.
 */
package app.ubc.sdk.union.context;

import com.baidu.ubc.IUBCExternalParamsContext;

public class PrivacyParams implements IUBCExternalParamsContext {

	@Override
	public boolean isAgreePrivacy() {
		return true;
	}
}
