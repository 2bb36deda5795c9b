/*
 * Holds process-wide, lazily created instances of the SDK's host config, reporting context,
 * privacy params, event sink and theme bridge, and routes night-mode queries and listener
 * registration through that bridge. Each getter is synchronized on the class and creates its
 * default implementation on the first call, so concurrent first calls still yield one instance.
 * The fields are public and volatile, so a caller can assign its own implementation before the
 * first get and the getter will keep it. Every night-mode helper goes through getExternalBridge,
 * so it may create the bridge on demand.
 */
package app.ubc.sdk.union.context;

import app.theme.impl.NightModeManager;
import app.ubc.sdk.theme.api.SkinMode;
import app.theme.impl.listener.NightModeListener;
import unionsdk.host.core.bridge.UnionHostContext;

import com.baidu.ubc.IUBCContext;
import com.baidu.ubc.IUBCExternalParamsContext;

public abstract class SdkRegistry {
	public static volatile UnionHostContext unionConfig = null;
	public static volatile ReaderTtsHolder defaultConfig = null;

	public static volatile PackageNameProvider hostAppInfo = null;
	public static volatile IUBCContext ubcContext = null;
	public static volatile UbcEventSink eventSink = null;
	public static volatile SdkConstants sdkConstants = null;
	public static volatile SkinMode externalBridge = null;
	public static volatile IUBCExternalParamsContext externalParamsContext = null;

	public static void removeListener(Object owner) {
		SkinMode bridge = getExternalBridge();
		bridge.removeListener(owner);
	}

	/**
	 * Reads the current mode from the bridge; isNightMode and isDarkModeEnabled are aliases that
	 * return this same value.
	 */
	public static boolean isEnabled() {
		SkinMode bridge = getExternalBridge();
		return bridge.isNightMode();
	}

	/** Registers the listener of night-mode changes under its owner key. */
	public static void register(Object owner, NightModeListener listener) {
		addListener(owner, listener);
	}

	public static void unregister(Object owner) {
		removeListener(owner);
	}

	public static boolean isNightMode() {
		return isEnabled();
	}

	public static void addListener(Object owner, NightModeListener listener) {
		SkinMode bridge = getExternalBridge();
		bridge.addListener(owner, listener);
	}

	public static synchronized PackageNameProvider getHostAppInfo() {
		if (hostAppInfo == null) {
			hostAppInfo = new PackageNameProvider();
		}
		return hostAppInfo;
	}

	public static synchronized IUBCContext getUbcContext() {
		if (ubcContext == null) {
			ubcContext = new AdRewardSession();
		}
		return ubcContext;
	}

	public static synchronized SdkConstants getSdkConstants() {
		if (sdkConstants == null) {
			sdkConstants = new SdkConstants();
		}
		return sdkConstants;
	}

	/**
	 * Defaults to NightModeManager; if a different SkinMode was assigned to externalBridge
	 * beforehand, all night-mode calls in this class reach that one instead.
	 */
	public static synchronized SkinMode getExternalBridge() {
		if (externalBridge == null) {
			externalBridge = new NightModeManager();
		}
		return externalBridge;
	}

	public static synchronized IUBCExternalParamsContext getExternalParamsContext() {
		if (externalParamsContext == null) {
			externalParamsContext = new PrivacyParams();
		}
		return externalParamsContext;
	}

	public static boolean isDarkModeEnabled() {
		return isEnabled();
	}

	public static synchronized UbcEventSink getEventSink() {
		if (eventSink == null) {
			eventSink = new UbcEventSink();
		}
		return eventSink;
	}

	public static synchronized UnionHostContext getUnionConfig() {
		if (unionConfig == null) {
			unionConfig = new UnionSdkConfig();
		}
		return unionConfig;
	}

	public static synchronized ReaderTtsHolder getDefaultConfig() {
		if (defaultConfig == null) {
			defaultConfig = new ReaderTtsHolder();
		}
		return defaultConfig;
	}
}
