/*
 * Supplies a UBC context whose beta flag follows a build-config tracking switch while every other
 * query answers false or null; constructing one first ensures the SDK environment is initialized.
 */
package app.ubc.sdk.union.context;

import com.baidu.ubc.IUBCContext;

import java.util.List;

import app.novel.ad.BuildConfig;
import unionsdk.host.core.init.SdkEnvironment;

public class AdRewardSession implements IUBCContext {
	public AdRewardSession() {
		SdkEnvironment.ensureInitialized();
	}

	@Override
	public String getABTestExpInfos() {
		return null;
	}

	@Override
	public boolean isBeta() {
		return BuildConfig.trackingEnabled;
	}

	@Override
	public boolean isPeakTime() {
		return false;
	}

	@Override
	public boolean isSampled(String id) {
		return false;
	}

	@Override
	public List<String> whiteIdList() {
		return null;
	}
}
