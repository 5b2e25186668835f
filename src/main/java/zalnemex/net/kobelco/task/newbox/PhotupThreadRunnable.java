/*
 * Base for background work. run lowers the current thread to background priority and then calls
 * runImpl, and a subclass can poll isInterrupted to stop early.
 */
package zalnemex.net.kobelco.task.newbox;

public abstract class PhotupThreadRunnable implements Runnable {
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runImpl();
    }

    public abstract void runImpl();

    protected boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }
}
