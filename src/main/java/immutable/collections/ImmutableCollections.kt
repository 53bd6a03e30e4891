/*
 * Factories for empty persistent collections: a PersistentHashMap, a persistent vector and a
 * PersistentOrderedSet.
 */
package immutable.collections

import app.persistent.PersistentOrderedSet
import app.persistent.hashmap.PersistentHashMap
import app.persistent.list.persistentVectorOf

fun <K, V> emptyMap(): PersistentMap<K, V> = PersistentHashMap.emptyOf<K, V>()
fun <E> emptyPersistentList(): PersistentList<E> = persistentVectorOf<E>()
fun <E> emptyPersistentSet(): PersistentSet<E> = PersistentOrderedSet.empty<E & Any>()
