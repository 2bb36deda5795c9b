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
}
