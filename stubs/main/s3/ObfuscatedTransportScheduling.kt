// The shrunk names of Google's datatransport runtime job scheduling: l_2 = WorkScheduler,
// h_2 = Uploader. The shrunk build's Uploader took one clock and no metrics store; the served
// version takes a wall clock, an uptime clock and the ClientHealthMetricsStore, which the served
// event store (SQLiteEventStore) also is.
@file:JvmName("ObfuscatedTransportScheduling")
package s3

import android.content.Context
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.time.Clock
import java.util.concurrent.Executor

typealias l_2 = WorkScheduler

/** Uploader(context, backendRegistry, eventStore, workScheduler, executor, guard, clock) */
fun h_2(
    context: Context?,
    backendRegistry: BackendRegistry?,
    eventStore: EventStore?,
    workScheduler: WorkScheduler?,
    executor: Executor?,
    guard: SynchronizationGuard?,
    clock: Clock?
): Uploader = Uploader(context, backendRegistry, eventStore, workScheduler, executor, guard, clock, clock,
    eventStore as ClientHealthMetricsStore?)
