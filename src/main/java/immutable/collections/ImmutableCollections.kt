package immutable.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.h_2
import app.persistent.PersistentOrderedSet
import app.persistent.hashmap.PersistentHashMap

/**
 * These are empty starting points. Each add returns a new collection and leaves the original
 * unchanged.
 */
fun <K, V> emptyMap(): PersistentMap<K, V> = PersistentHashMap.emptyOf<K, V>()
fun <E> emptyPersistentList(): PersistentList<E> = h_2.b<E>()
fun <E> emptyPersistentSet(): PersistentSet<E> = PersistentOrderedSet.emptyOf<E>()
