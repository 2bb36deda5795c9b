package com.alnenix.download;

import android.os.Handler;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Building one starts a dispatcher thread and a fixed pool right away, so every instance owns live
 * threads.
 */
public class TaskQueue {

	public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * One thread more than the cores; for example, 4 cores give 5 pool threads and 5 slots.
	 */
	public static final int POOL_SIZE = CPU_COUNT + 1;
	
	public ImageCache lock = null;
	public Semaphore handlerReady = null;
	public Handler handler = null;
	public LinkedList<Runnable> tasks = null;
	public ExecutorService executor = null;
	public Handler uiHandler = null;
	public byte[] monitor = null;
	public Semaphore slots = null;
	public Thread dispatcher = null;
	public QueueOrder order = null;
	
	public final void init() {
		// new Handler() binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one, such as the main thread.
		uiHandler = new Handler(android.os.Looper.getMainLooper());
		lock = new ImageCache();
		tasks = new LinkedList<Runnable>();
		monitor = new byte[]{};
		handlerReady = new Semaphore(0);
		// Permits equal the pool size, keeping slots and threads one to one.
		slots = new Semaphore(POOL_SIZE);
		executor = Executors.newFixedThreadPool(POOL_SIZE);
		
		dispatcher = new QueueWorker(this); 
		dispatcher.start();
	}
		
	public enum QueueOrder {
		FIFO,
		LIFO
	}; 

	public TaskQueue(QueueOrder order) {
		// Assigned before init() so the order is set before the dispatcher starts with this
		// instance.
		this.order = order;
		
		init();
	}
}
