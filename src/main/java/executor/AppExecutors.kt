/*
 * Holds executors for disk, network and main-thread work. The injected constructor fills them with
 * ThreadPoolHelper's pool, a three-thread fixed pool and a main-looper executor.
 */
package executor

import android.os.Handler
import android.os.Looper
import com.lantavo.intlapp.utils.ThreadPoolHelper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Global executor pools for the whole application.
 */
@Singleton
open class AppExecutors(
    val diskIO: Executor,
    private val networkIO: Executor,
    val mainThread: Executor
) {
    @Inject
    constructor() : this(
        ThreadPoolHelper.THREAD_POOL_EXECUTOR,
        Executors.newFixedThreadPool(3),
        MainThreadExecutor()
    )

    /** Runs tasks on the main looper. */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // post queues the command, so it runs later even when called on the main thread.
            mainThreadHandler.post(command)
        }
    }
}
