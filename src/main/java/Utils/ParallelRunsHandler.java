/*
 * Drains a shared queue of tasks on a bounded set of worker threads and blocks until all have
 * finished. run() checks the thread count and stores it and the concurrency in static fields. It
 * builds one VisualGridRunner, starts workers, then joins them. Each worker repeatedly takes the
 * next task under a lock until the queue is empty. Because the runner is static, each run()
 * replaces the one getGridRunner() returns.
 */
package Utils;

import com.applitools.eyes.StdoutLogHandler;
import com.applitools.eyes.visualgrid.services.RunnerOptions;
import com.applitools.eyes.visualgrid.services.VisualGridRunner;

import java.util.LinkedList;
import java.util.Queue;

public class ParallelRunsHandler {

    private final Queue<Runnable> queue;

    private final Object syncObject;

    private static final int MAX_THREADS = 500;

    private static VisualGridRunner visualGridRunner;

    private static int NUM_OF_THREADS;

    private static int UFG_CONCURRENCY;

    /**
     * Returns the runner that the latest run() built, shared by its tasks' Eyes; null before any
     * run().
     */
    public static VisualGridRunner getGridRunner() {
        return visualGridRunner;
    }

    public ParallelRunsHandler(Queue<Runnable> queue) {
        this.queue = queue;
        syncObject = new Object();
    }

    public void run(int numberOfThreads, Integer ufgConcurrency) throws InterruptedException {

        // Accepted range is 1 to 500 inclusive.
        if (numberOfThreads <= 0 || numberOfThreads > MAX_THREADS) {
            throw new IllegalArgumentException("Number of threads must be between 1 to " + MAX_THREADS);
        }

        NUM_OF_THREADS = numberOfThreads;

        // A null concurrency falls back to the thread count, so run(8, null) uses 8.
        if(ufgConcurrency == null) {
            ufgConcurrency = numberOfThreads;
        }

        UFG_CONCURRENCY = ufgConcurrency;

        visualGridRunner = new VisualGridRunner(
                new RunnerOptions().testConcurrency(UFG_CONCURRENCY));
        visualGridRunner.setDontCloseBatches(BatchesHandler.getDontCloseBatchEnvVariable());
        if (ASTRConsts.APPLITOOLS_LOGS) {
            visualGridRunner.setLogHandler(new StdoutLogHandler(true));
        }
        LinkedList<Thread> threads = new LinkedList<>();

        // No more workers than tasks: run(10, …) with 3 queued tasks starts 3, and an empty queue
        // starts none.
        int optimalNumberOfThreads = Math.min(numberOfThreads, queue.size());

        for (int i = 0; i < optimalNumberOfThreads; i++) {
            Thread thread = new Thread(new ThreadPoolRunnable());
            threads.add(thread);
            thread.start();
        }

        // Joining every worker means run() returns only after the queue is drained.
        for (Thread thread : threads) {
            thread.join();
        }
    }

    private class ThreadPoolRunnable implements Runnable {

        @Override
        public void run() {

            while (true) {
                Runnable runnable = null;
                // The empty check and poll share the lock, so two workers can't both see one last
                // task and leave one with null.
                synchronized (syncObject) {
                    if (queue.isEmpty()) break;
                    runnable = queue.poll();
                }
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // a failing task must not stop the worker
                    e.printStackTrace();
                }
            }
        }
    }

}
