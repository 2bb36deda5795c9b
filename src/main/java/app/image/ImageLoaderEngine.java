/*
 * Holds the shared state of the image loader: its configuration, the executors tasks run on, two
 * key maps, a lock object and the pause, deny-network and stop flags, all public so that other
 * classes read and change them directly. The two task executors are taken from the configuration,
 * while the distributor pool is built here. recreateExecutorsIfShutdown swaps a shut-down default
 * executor for a new pool, and isLocalUri sorts URIs by scheme.
 */
package app.image;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

import app.image.scheme.SchemeType;

public class ImageLoaderEngine {

	public final ImageLoaderConfiguration configuration;

	public Executor taskExecutor;
	public Executor taskExecutorForCachedImages;
	public Executor taskDistributor;

	/**
	 * Wrapped in a synchronized map so that threads from the different pools can read and write it
	 * without extra locking.
	 */
	public final Map<Integer, String> cacheKeys = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * Weak keys let an entry drop out once nothing else holds its URL string; this map itself is
	 * not synchronized.
	 */
	public final Map<String, ReentrantLock> urlLocks = new WeakHashMap<String, ReentrantLock>();
	public final AtomicBoolean paused = new AtomicBoolean(false);
	public final AtomicBoolean denyNetworkDownloads = new AtomicBoolean(false);
	public final AtomicBoolean stopped = new AtomicBoolean(false);

	public final Object lock = new Object();

	public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;

		taskExecutor = configuration.taskExecutor;
		taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
		// A cached pool that grows as needed; recreateExecutorsIfShutdown does not rebuild it.
		taskDistributor = Executors.newCachedThreadPool(ImageUtils2.createThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
	}

	/**
	 * Executors supplied by the caller are left alone, even when shut down. The cast assumes a
	 * default executor is an ExecutorService, as createExecutor returns one.
	 */
	public final void recreateExecutorsIfShutdown() {
		if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
			taskExecutor = ImageUtils2.createExecutor(configuration.threadPoolSize, configuration.threadPriority, configuration.tasksProcessingType);
		}
		if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
			taskExecutorForCachedImages = ImageUtils2.createExecutor(configuration.threadPoolSize, configuration.threadPriority, configuration.tasksProcessingType);
		}
	}

	/**
	 * Asset, file and drawable schemes count as local; every other scheme, including one
	 * SchemeType does not recognise, is treated as non-local.
	 */
	public final boolean isLocalUri(String uri) {
		SchemeType scheme = SchemeType.ofUri(uri);
		return scheme == SchemeType.ASSETS || scheme == SchemeType.FILE || scheme == SchemeType.DRAWABLE;
	}

}
