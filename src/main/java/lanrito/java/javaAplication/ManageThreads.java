package lanrito.java.javaAplication;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import lanrito.java.debugger.Debug;
import lanrito.java.utilities.busquedaIndexada.AtributoNodo;
import lanrito.java.utilities.busquedaIndexada.TRANSVERSAL;

public class ManageThreads {

    public static final int KEEP_ALIVE_TIME = 1000;

    /**
     * ContinueThreadList reads pool statistics and submits work through this field, so it must
     * reference the executor that afterExecute runs on.
     */
    public static RetryExecutor retryExecutor;
    /**
     * Threads waiting for pool capacity. ContinueThreadList always takes index 0, so launches
     * follow insertion order.
     */
    public static List<Thread> threadList = new ArrayList<>();

    public static List<Future<?>> listFutures = new ArrayList<>();

    public static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.MILLISECONDS;

    static int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    static ThreadGroup rootThreadGroup = null;

    Thread thread;

    int count = 0;

    // constructor
    public ManageThreads(long id) {

        // thread is null when no thread reachable from the current group has this id; destroyThread
        // then does nothing.
        thread = getThread(id);

    }

    /**
     * Returns the calling thread's own group, so getAllThreads sees only this group and its
     * subgroups.
     */
    public static ThreadGroup getRootThreadGroup() {
        return Thread.currentThread().getThreadGroup();
    }

    public static Thread[] getAllThreads() {

        final ThreadGroup root = getRootThreadGroup();

        int nAlloc = root.activeCount();
        int n = 0;
        Thread[] threads;
        // The buffer is doubled before every enumerate call, and enumerate is retried whenever it
        // fills the array completely. For example, 5 active threads give a 10-slot array, and 10
        // results force a retry with 20. The copy trims the result to the n entries actually
        // filled.
        do {
            nAlloc *= 2;
            threads = new Thread[nAlloc];
            n = root.enumerate(threads, true);
        } while (n == nAlloc);

        return java.util.Arrays.copyOf(threads, n);
    }
    
    public static void PauseAllThreads(String filter) {
        
        for (Thread thread:getAllThreads()) {
                // Matching is a case-insensitive substring test, and filter must not be null.
                if (thread.getName().toLowerCase().contains(filter.toLowerCase())) {
                        // The thread stays suspended until ContinueAllThreads resumes it.
                        thread.suspend();
                    Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + " ---- pausado el hilo: " + thread.getName());
                }
            } 
    }

    public static void ContinueAllThreads(String filter) {
        for (Thread thread:getAllThreads()) {
                if (thread.getName().toLowerCase().contains(filter.toLowerCase())) {
                        thread.resume();
                        Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + " ---- resume el hilo: " + thread.getName());
                }
        }
    }
    
    public static String printAllThreads(Thread[] threadList) {
        String allNameThreads = "";
        for (Thread thread: threadList ) {
            // Each name goes on its own line prefixed by "Pending"; an empty array gives an empty
            // result.
            allNameThreads += "\nPending ".concat(thread.getName());
        }
        return allNameThreads;
    }
    
    Thread getThread(long id) {

        Thread[] threads = getAllThreads();

        for (Thread thread: threads) {
            if (thread.getId() == id) {
                return thread;
            }
        }
        return null;
    }
    
    
    public static boolean checkThreadByName(String nameThread) {

        Thread[] threads = getAllThreads();
        for (Thread thread : threads) {
            // Only threads named exactly "HILObusqueda: " followed by nameThread are recognised.
            if (thread.getName().equals("HILObusqueda: " + nameThread)) {
                return true;
            }
        }
        return false;
    }
    
    public void actionPerformed(ActionEvent e) {
   
        destroyThread();
        
    }
    
    public void destroyThread() {

        // Interrupt only requests a stop, and the bookkeeping below runs whether or not the thread
        // has actually ended.
        if (thread != null && thread.isAlive()) {
            File NodoParent;
            File NodoFile;
            AtributoNodo attr;

            Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "destroing thread " + thread.getName());

            // destroy thread
            thread.interrupt();

            Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "destroing OK thread " + thread.getName());

            // saved-search mode: update the visited-node index and export it
            if (TRANSVERSAL.modoBusquedaGuardada) {

                // The node path is everything after the "HILObusqueda: " prefix, the same name
                // format checkThreadByName looks for.
                NodoFile = new File(thread.getName().substring(thread.getName().indexOf("HILObusqueda: ") + "HILObusqueda: ".length(), thread.getName().length()));
                NodoParent = NodoFile.getParentFile();

                // The parent's child count is decremented. A parent with no entry yields a null
                // attr, and the resulting exception is swallowed here.
                attr = TRANSVERSAL.idxNodosRecorridos.get(NodoParent.toString());
                try {
                    TRANSVERSAL.idxNodosRecorridos.put(NodoParent.toString(), new AtributoNodo(--attr.numChilds, ""));
                } catch (Exception e1) {
                }
                
                // Both exports run after the parent update but before this node is marked "rec"
                // and its sub-entries are pruned.
                TRANSVERSAL.ExportarNodosRecorridos(TRANSVERSAL.idxNodosRecorridos);                
                TRANSVERSAL.ExportarNodosRestantes(TRANSVERSAL.lstNodes);            

                // This lookup is outside the try, so the node itself must already have an entry in
                // the index.
                attr = TRANSVERSAL.idxNodosRecorridos.get(NodoFile.toString());
                TRANSVERSAL.idxNodosRecorridos.put(NodoFile.toString(), new AtributoNodo(attr.numChilds, "rec"));

                Iterator<Map.Entry<String, AtributoNodo>> It = TRANSVERSAL.idxNodosRecorridos.entrySet().iterator();
                Map.Entry pairs;
                while (It.hasNext()) {
                    pairs = (Map.Entry) It.next();
                    // Keys that contain the node path are removed. The node's own entry is always
                    // kept.
                    if (pairs.getKey().toString().indexOf(NodoFile.toString()) >= 0 && !(pairs.getKey().toString().equals(NodoFile.toString()))) {
                        It.remove();
                    }
                }

                Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "Cancelando hilo: " + NodoFile.toString() + " idxNodosRecorridos " + NodoParent.toString() + " numChilds:" + attr.numChilds);

            }

            String strNodo = thread.getName().substring(thread.getName().indexOf("HILObusqueda: ") + "HILObusqueda: ".length(), thread.getName().length());
            // The node is removed from the pending node list in both modes.
            TRANSVERSAL.lstNodes.remove(strNodo);

            Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + ", ManageThread lstnodes removido strNodo: " + strNodo);

        }

    }
    
    public static class RetryExecutor extends ThreadPoolExecutor {

        /**
         * retry count per task.
         */
        private Map<Runnable, Integer> retries = new ConcurrentHashMap<Runnable, Integer>();

        /**
         * max number of retries.
         */
        private final long maxRetries;

        /**
         * constructor.
         *
         * @param corePoolSize    the number of threads to keep in the pool, even if they
         *                        are idle
         * @param maximumPoolSize the maximum number of threads to allow in the pool.
         * @param maxRetries      max number of retries.
         * @param keepAliveTime   the maximum time that excess idle threads will wait
         *                        for new tasks before terminating
         * @param unit            the time unit for the keepAliveTime argument
         * @param workQueue       the queue to use for holding tasks before they are
         *                        executed.
         */
        public RetryExecutor(
                int corePoolSize,
                int maximumPoolSize,
                long maxRetries,
                long keepAliveTime,
                TimeUnit unit,
                BlockingQueue<Runnable> workQueue) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
            this.maxRetries = maxRetries;
        }

        /**
         * design choice to define the type of FutureTask to be used.
         */
        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable r, T v) {
            return new RetryFutureTask<T>(r, v);
        }

        /**
         * design choice to define the type of FutureTask to be used.
         */
        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> c) {
            return new RetryFutureTask<T>(c);
        }

        /**
         * after each task, launch the next pending thread if possible.
         */
        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            // Runs on the worker thread after every task, including tasks that ended with an
            // exception.
            super.afterExecute(r, t);

            ContinueThreadList();

        }

        /**
         * Synchronized, so two workers finishing at once do not both take the same pending thread.
         */
        public synchronized void ContinueThreadList() {
            try
            {
                /*
                 Get the number of active threads participating in the thread pool being maintained.
                 Get the thread pool's core pool size.
                 Get the largest number of threads that have ever simultaneously been in the pool.
                 Get the thread pool's maximum allowed size.
                 Get the current number of threads in the pool.
                 Get the task queue used by this executor.
                 Get the number of threads scheduled for execution in the pool. 
                 */
                int ActiveCount = ManageThreads.retryExecutor.getActiveCount();
                int CorePoolSize = ManageThreads.retryExecutor.getCorePoolSize();
                int LargestPoolSize = ManageThreads.retryExecutor.getLargestPoolSize();
                int MaximumPoolSize = ManageThreads.retryExecutor.getMaximumPoolSize();
                int PoolSize = ManageThreads.retryExecutor.getPoolSize();
                BlockingQueue<Runnable> Queue = ManageThreads.retryExecutor.getQueue();
                long TaskCount = ManageThreads.retryExecutor.getTaskCount();

                Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", CorePoolSize < MaximumPoolSize?:" + " CorePoolSize: " + String.valueOf(CorePoolSize) + " MaximumPoolSize: " + String.valueOf(MaximumPoolSize));

                Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", pending ManageThreads.threadList.size(): " + String.valueOf(ManageThreads.threadList.size()));
                Thread[] threadsArray = new Thread[ManageThreads.threadList.size()];
                ManageThreads.threadList.toArray(threadsArray);
                // Frame 2 of the current thread's stack is the caller of this method, because
                // frame 0 is getStackTrace and frame 1 is this method. Frame 0 of a new Throwable
                // is this method itself.
                Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA).concat("-------------Hilo:").concat(Thread.currentThread().getName()).concat(", Class: ").concat(Thread.currentThread().getStackTrace()[2].getClassName()).concat(", Method: ").concat(new Throwable().getStackTrace()[0].getMethodName()).concat(", Getting all pending threads in ManageThreads.threadList: ").concat(ManageThreads.printAllThreads(threadsArray)));

                // A pending thread is launched only when the pool may grow past its core size, the
                // list has an entry and nothing is already queued. The Thread is submitted as a
                // plain Runnable, so its run() executes on a pool worker rather than as a
                // separately started thread.
                if ((CorePoolSize < MaximumPoolSize) && ManageThreads.threadList.size() > 0 && Queue.size() == 0)
                {
                    Thread thread = ManageThreads.threadList.get(0);
                    ManageThreads.retryExecutor.submit(thread);

                    Debug.Write(lanrito.java.utilities.Time.obtenerFechaHoraActual(lanrito.java.utilities.Time.LanritoTimeZone.COLOMBIA) + "-------------Hilo: " + Thread.currentThread().getName() + ", Launched Hilo:".concat(thread.getName()));
                    // remove the launched thread from the pending list
                    ManageThreads.threadList.remove(thread);
                }

            }
            catch (Exception e)
            {
            }

        }

        /**
         * simple future-task used by the executor.
         */
        private static class RetryFutureTask<V> implements RunnableFuture<V> {

            /**
             * error state.
             */
            private static final int ERROR = 2;

            /**
             * finished state.
             */
            private static final int FINISHED = 3;

            /**
             * initial state.
             */
            private static final int NEW = 0;

            /**
             * running state.
             */
            private static final int RUNNING = 1;

            /**
             * interrupted state.
             */
            private static final int INTERRUPTED = 4;

            /**
             * exception generated by the task's execution.
             */
            private Throwable error;

            /**
             * result of the the task's execution.
             */
            private V result;

            /**
             * current state of the task.
             */
            private final AtomicInteger state = new AtomicInteger(NEW);

            /**
             * current runner thread.
             */
            private final AtomicReference<Thread> runner = new AtomicReference<Thread>();

            /**
             * treiber stack.
             */
            private final AtomicReference<WaitNode> waiters = new AtomicReference<WaitNode>();

            /**
             * inner callable.
             */
            private final Callable<V> callable;

            /**
             * constructor.
             */
            public RetryFutureTask(Runnable r, V result) {
                this.callable = Executors.callable(r, result);
            }

            /**
             * constructor.
             */
            public RetryFutureTask(Callable<V> callable) {
                this.callable = callable;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void run() {
                try {
                    // The CAS on runner lets only one thread execute this task at a time; a
                    // concurrent call to run returns without doing anything. The CAS on state
                    // runs only a task still NEW, so a cancelled or finished one is not run.
                    if (runner.compareAndSet(null, Thread.currentThread()) && state.compareAndSet(NEW, RUNNING)) {
                        //execute inner callable
                        this.result = this.callable.call();
                        // execution completed without interruption.
                        state.compareAndSet(RUNNING, FINISHED);
                        // notify all waiters about the result
                        finishCompletion();
                    }
                } catch (Throwable e) {
                    // error case, an Error such as StackOverflowError too.
                    this.error = e;
                    // The CAS changes only a RUNNING state, so a different state set in the
                    // meantime is kept.
                    state.compareAndSet(RUNNING, ERROR);
                    // notify all waiters about the error
                    finishCompletion();
                } finally {
                    // always remove the runner
                    runner.set(null);
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // Cancel is refused once the task runs, is cancelled or has ended. A NEW task is
                // set to INTERRUPTED, waiters are released, and true is returned.
                if (state.get() != NEW) {
                    return false;
                }
                try {
                    Thread t = runner.get();
                    if (mayInterruptIfRunning && t != null) {
                        t.interrupt();
                    }
                } finally {
                    state.set(INTERRUPTED);
                    finishCompletion();
                }
                return true;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public boolean isCancelled() {
                return state.get() == INTERRUPTED;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public boolean isDone() {
                // State ordering is relied on: NEW 0 and RUNNING 1 are the only non-terminal
                // values, while ERROR 2, FINISHED 3 and INTERRUPTED 4 all count as done.
                return state.get() > RUNNING;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public V get() throws InterruptedException, ExecutionException {
                if (state.get() <= RUNNING) {
                    awaitDone(false, 0L);
                }
                return resolve();
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                if (state.get() <= RUNNING) {
                    awaitDone(true, unit.toNanos(timeout));
                }
                if (state.get() <= RUNNING) {
                    throw new TimeoutException();
                }
                return resolve();
            }

            /**
             * resolve the result to return (or exception to throw).
             */
            private V resolve() throws ExecutionException, InterruptedException {
                // resolution of the future depends of its final state.
                if (state.get() == ERROR) {
                    // ERROR is reported wrapped in ExecutionException; INTERRUPTED surfaces as
                    // InterruptedException.
                    throw new ExecutionException(error);
                } else if (state.get() == INTERRUPTED) {
                    throw new InterruptedException();
                } else {
                    return result;
                }
            }

            /**
             * release all waiters (if any).
             */
            private void finishCompletion() {
                // The whole stack is detached with one CAS and then drained. If the CAS loses to a
                // new push, the loop reloads the head and tries again. Each node's thread and next
                // are cleared as it is released.
                for (WaitNode q; (q = waiters.get()) != null; ) {
                    if (waiters.compareAndSet(q, null)) {
                        for (; ; ) {
                            Thread t = q.thread;
                            if (t != null) {
                                q.thread = null;
                                LockSupport.unpark(t);
                            }
                            WaitNode next = q.next;
                            if (next == null) {
                                return;
                            }
                            q.next = null;
                            q = next;
                        }
                    }
                }
            }

            /**
             * await for the task to be done. Forever, time or interruption.
             *
             * @param timed whether to wait only up to the given time
             * @param nanos time to wait, in nanoseconds, when timed
             * @throws InterruptedException if the waiting thread is interrupted
             */
            private void awaitDone(boolean timed, long nanos) throws InterruptedException {
                // The deadline is fixed once, so each wake-up recomputes the remaining nanos
                // instead of restarting the full timeout.
                final long deadline = timed ? System.nanoTime() + nanos : 0L;
                WaitNode q = null;
                boolean queued = false;
                for (; ; ) {
                    // Thread.interrupted clears the flag; the node is unlinked before throwing.
                    if (Thread.interrupted()) {
                        removeWaiter(q);
                        throw new InterruptedException();
                    }

                    // States above RUNNING are terminal. Clearing q.thread marks the node so
                    // finishCompletion and removeWaiter skip it.
                    if (state.get() > RUNNING) {
                        if (q != null) {
                            q.thread = null;
                        }
                        return;
                    } else if (q == null) {
                        q = new WaitNode();
                    } else if (!queued) {
                        // Pushes the node on the waiters stack by linking it to the current head
                        // and swapping in with CAS. If another waiter changed the head first, the
                        // next loop iteration retries.
                        queued = waiters.compareAndSet(q.next = waiters.get(), q);
                    } else if (timed) {
                        nanos = deadline - System.nanoTime();
                        if (nanos <= 0L) {
                            removeWaiter(q);
                            return;
                        }
                        LockSupport.parkNanos(this, nanos);
                    } else {
                        LockSupport.park(this);
                    }
                }
            }

            /**
             * remove this thread from waiters queue.
             *
             * @param node the current thread.
             */
            private void removeWaiter(WaitNode node) {
                if (node != null) {
                    node.thread = null;
                    retry:
                    for (; ; ) {
                        // Unlinks every node whose thread is null. The traversal restarts from the
                        // head when a predecessor turns out to be removed itself, or when the CAS
                        // on the head fails.
                        for (WaitNode pred = null, q = waiters.get(), s; q != null; ) {
                            s = q.next;
                            if (q.thread != null) {
                                pred = q;
                            } else if (pred != null) {
                                pred.next = s;
                                if (pred.thread == null) {
                                    continue retry;
                                }
                            } else if (!waiters.compareAndSet(q, s)) {
                                continue retry;
                            }
                            q = s;
                        }
                        break;
                    }
                }
            }

            /**
             * node modelling a waiting thread in the treiber stack.
             */
            static final class WaitNode {

                /**
                 * next node in the queue.
                 */
                volatile WaitNode next;

                /**
                 * current thread.
                 */
                volatile Thread thread;

                /**
                 * constructor.
                 */
                WaitNode() {
                    // Captures the thread that creates the node, which is always the waiting
                    // caller of awaitDone.
                    thread = Thread.currentThread();
                }
            }
        }
    }

}
