package com.alnenix.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskManager {

	/**
	 * Concurrent map, so tasks can be added and removed from several threads.
	 */
	public final Map<Integer, RetryTask> tasks = new ConcurrentHashMap<>();
	public final AtomicInteger idGenerator = new AtomicInteger();

	public static TaskManager instance;

	/**
	 * Lazily created; the lock stops two threads both creating an instance.
	 */
	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) instance = new TaskManager();
			}
		}
		return instance;
	}

	/** Sets up the manager (once per process). */
	public static void init() {
		getInstance();
	}

	/**
	 * Numbers the request, keeps it, and runs it on the download threads of {@link AppManager}.
	 */
	public int add(RetryTask task) {
		task.requestKey = idGenerator.incrementAndGet();
		tasks.put(task.requestKey, task);
		task.state = TaskStatus.QUEUED;
		LocalStore store = (LocalStore) AppManager.getInstance().taskObserver;
		task.future = store.submitDownload(new PrioritizedJob(task));
		return task.requestKey;
	}
}
