package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.e_2

/**
 * Collector that ignores every emitted value.
 */
class o_2 : e_2<Any?> {
    /**
     * Returns immediately without suspending, so every emitted value is dropped.
     */
    override suspend fun emit(value: Any?) {}
}
