/*
 * Builds thread pools whose threads get a fixed priority and names drawn from one shared counter.
 * It also holds a single default pool, created lazily under the class lock, that callers such as
 * the DNS warm-up task share. On its first call, getDefaulThreadPoolExecutor creates that pool
 * with 3 core threads, at most 5 threads, a 60-second keep-alive and a 100-slot queue.
 */
package anetwork.channel.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolExecutorFactory {
	private static int prop = Thread.NORM_PRIORITY;
	private static int CORE_POOL_SIZE = 3;
	private static int MAX_POOL_SIZE = 5;
	private static int KEEP_ALIVE_TIME = 60;
	private static final int QUEENCOUNT = 100;
	private static ThreadPoolExecutor threadPoolExecutor;
	private static final AtomicInteger integer =new AtomicInteger();

	public static ThreadPoolExecutor createExecutor(int prop,int initThreadCount,int macThreadCount,int aliveTime,int queenCount){
		BlockingQueue<Runnable> queue;
		// A positive count bounds the queue, so the pool adds threads beyond the core size only
		// when that many tasks are already waiting. Zero or less gives an unbounded queue, and
		// then the pool never grows past its core size.
		if(queenCount>0){
			queue = new LinkedBlockingQueue<Runnable>(queenCount);
		}else{
			queue = new LinkedBlockingQueue<Runnable>();
		}
		TBThreadFactory factory = new TBThreadFactory(prop);
		return new ThreadPoolExecutor(initThreadCount, macThreadCount, aliveTime, TimeUnit.SECONDS, queue, factory);
	}
	public synchronized static ThreadPoolExecutor getDefaulThreadPoolExecutor(){
		if(threadPoolExecutor == null){
			threadPoolExecutor = createExecutor(prop,CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME,
                    QUEENCOUNT);
		}
		return threadPoolExecutor;
	}
	
	static class TBThreadFactory implements ThreadFactory{
		private int priority;
		public TBThreadFactory(int proiority){
			priority = proiority;
		}
		@Override
		public Thread newThread(Runnable r) {
			// The counter is static and shared by every factory, so thread names stay unique
			// across pools: "ANet:0", "ANet:1" and so on.
			int index = integer.getAndIncrement();
			Thread thread = new Thread(r, "ANet:" + index);
			thread.setPriority(priority);
			return thread;
		}
		
	}
}
