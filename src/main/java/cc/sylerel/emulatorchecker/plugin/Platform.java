/*
 * A single process-wide instance hands each runnable to one background thread, so submitted tasks
 * run one at a time, in the order they were submitted, and never on the caller's thread.
 */
package cc.sylerel.emulatorchecker.plugin;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the checker's work off the calling thread.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
