package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that ignores every emitted value.
 */
class o_2 : FlowCollector<Any?> {
    /**
     * Returns immediately without suspending, so every emitted value is dropped.
     */
    override suspend fun emit(value: Any?) {}
}
