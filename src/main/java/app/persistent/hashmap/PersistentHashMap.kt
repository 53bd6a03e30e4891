@file:Suppress("UNCHECKED_CAST")

package app.persistent.hashmap

import app.counter.DeltaCounter
import app.counter.ModCounter
import app.counter.SharedInstance
import immutable.collections.PersistentMap

/** Bits of the hash taken per trie level. */
private const val LOG_MAX_BRANCHING_FACTOR = 5

/** Below this shift two different hashes always part; equal hashes go into one collision node. */
private const val MAX_SHIFT = 30

/** Levels at shift 0, 5, ..., 30, plus the collision level. */
private const val PATH_SIZE = MAX_SHIFT / LOG_MAX_BRANCHING_FACTOR + 2

/**
 * Hash map whose put and remove return a new map and leave this one unchanged. A hash trie of
 * [TrieNode]s: the nodes on the path to a changed key are copied, the rest are shared.
 */
class PersistentHashMap<K, V> internal constructor(
    internal var node: TrieNode<K, V>,
    internal var count: Int,
) : AbstractMap<K, V>(), PersistentMap<K, V> {

    companion object {
        private val EMPTY = PersistentHashMap<Any?, Any?>(TrieNode(0, 0, arrayOfNulls(0)), 0)

        fun <K, V> emptyOf(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>

        fun <K, V> emptyMap(): PersistentHashMap<K, V> = emptyOf()
    }

    override val size: Int
        get() = count

    override fun get(key: K): V? {
        val found = node.lookup(key.hashCode(), key, 0)
        return if (found === SharedInstance) null else found as V
    }

    override fun containsKey(key: K): Boolean = node.lookup(key.hashCode(), key, 0) !== SharedInstance

    /** Returns a map with [key] set to [value]; this same map when nothing changes. */
    fun put(key: K, value: V): PersistentHashMap<K, V> {
        val delta = DeltaCounter()
        val newNode = node.put(key.hashCode(), key, value, 0, delta)
        if (newNode === node) return this
        return PersistentHashMap(newNode, count + delta.count)
    }

    /** Returns a map without [key]; this same map when the key is absent. */
    fun remove(key: K): PersistentHashMap<K, V> {
        val delta = DeltaCounter()
        val newNode = node.remove(key.hashCode(), key, 0, delta)
        if (newNode === node) return this
        if (newNode == null) return emptyOf()
        return PersistentHashMap(newNode, count + delta.count)
    }

    /** Puts into this instance itself: used only on a builder's own working map. True if the key was new. */
    internal fun putInPlace(key: K, value: V): Boolean {
        val delta = DeltaCounter()
        node = node.put(key.hashCode(), key, value, 0, delta)
        count += delta.count
        return delta.count != 0
    }

    /** Removes from this instance itself: used only on a builder's own working map. True if the key was there. */
    internal fun removeInPlace(key: K): Boolean {
        val delta = DeltaCounter()
        node = node.remove(key.hashCode(), key, 0, delta) ?: TrieNode(0, 0, arrayOfNulls(0))
        count += delta.count
        return delta.count != 0
    }

    override val entries: Set<Map.Entry<K, V>>
        get() = object : AbstractSet<Map.Entry<K, V>>() {
            override val size: Int get() = count
            override fun iterator(): Iterator<Map.Entry<K, V>> =
                TrieWalker(node, Array<PersistentMapIterator<K, V, Map.Entry<K, V>>>(PATH_SIZE) { MapEntryIterator() })
        }

    override val keys: Set<K>
        get() = object : AbstractSet<K>() {
            override val size: Int get() = count
            override fun contains(element: K): Boolean = containsKey(element)
            override fun iterator(): Iterator<K> =
                TrieWalker(node, Array<PersistentMapIterator<K, V, K>>(PATH_SIZE) { KeysIterator() })
        }

    override val values: Collection<V>
        get() = object : AbstractCollection<V>() {
            override val size: Int get() = count
            override fun iterator(): Iterator<V> =
                TrieWalker(node, Array<PersistentMapIterator<K, V, V>>(PATH_SIZE) { ValuesIterator() })
        }

    override fun builder(): PersistentMap.PersistentMapBuilder<K, V> = Builder(PersistentHashMap(node, count))

    /**
     * Changes its own working copy of the map in place; each added or removed key counts as a
     * structural change for [ModCounter]. build() hands out a copy, so later changes don't reach it.
     */
    private class Builder<K, V>(
        private val working: PersistentHashMap<K, V>,
    ) : AbstractMutableMap<K, V>(), PersistentMap.PersistentMapBuilder<K, V> {

        override val size: Int
            get() = working.count

        override fun get(key: K): V? = working[key]

        override fun containsKey(key: K): Boolean = working.containsKey(key)

        override fun put(key: K, value: V): V? {
            val old = working[key]
            if (working.putInPlace(key, value)) ModCounter.increment()
            return old
        }

        override fun remove(key: K): V? {
            val old = working[key]
            if (working.removeInPlace(key)) ModCounter.increment()
            return old
        }

        override fun build(): PersistentMap<K, V> = PersistentHashMap(working.node, working.count)

        override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
            get() = object : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
                override val size: Int get() = working.count
                override fun add(element: MutableMap.MutableEntry<K, V>): Boolean =
                    throw UnsupportedOperationException()

                override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> =
                    MutableTrieWalker(working, Array<PersistentMapIterator<K, V, MutableMap.MutableEntry<K, V>>>(PATH_SIZE) {
                        MutableEntryIterator(working)
                    })
            }
    }
}

/**
 * Walks the trie depth first with one node iterator per level; each item is read by the node
 * iterator of the level that holds it.
 */
internal open class TrieWalker<K, V, T>(
    root: TrieNode<K, V>,
    private val path: Array<PersistentMapIterator<K, V, T>>,
) : Iterator<T> {

    private var pathLastIndex = 0
    private var hasNext = true
    private var modCount = ModCounter.count

    init {
        path[0].reset(root.buffer, root.dataSize(), modCount)
        advance()
    }

    /** Moves to the next level that holds a key: down into child nodes, up when a node is done. */
    private fun advance() {
        var i = pathLastIndex
        while (true) {
            val level = path[i]
            if (level.hasNextKey()) {
                pathLastIndex = i
                return
            }
            if (level.hasNextNode()) {
                val child = level.currentNode()
                level.moveToNextNode()
                i++
                path[i].reset(child.buffer, child.dataSize(), modCount)
                continue
            }
            if (i == 0) {
                hasNext = false
                return
            }
            i--
        }
    }

    override fun hasNext(): Boolean = hasNext

    override fun next(): T {
        if (!hasNext) throw NoSuchElementException()
        val result = path[pathLastIndex].next()
        advance()
        return result
    }

    protected fun currentKey(): Any? = path[pathLastIndex].currentKey()

    /** After a change made through this walker, it goes on with the new count. */
    protected fun syncModCount() {
        modCount = ModCounter.count
        path.forEach { it.modCount = modCount }
    }
}

/** A builder's walker: remove() takes the last returned key out of the builder's working map. */
internal class MutableTrieWalker<K, V, T>(
    private val map: PersistentHashMap<K, V>,
    path: Array<PersistentMapIterator<K, V, T>>,
) : TrieWalker<K, V, T>(map.node, path), MutableIterator<T> {

    private var lastKey: Any? = SharedInstance

    override fun next(): T {
        val key = if (hasNext()) currentKey() else SharedInstance
        val result = super.next()
        lastKey = key
        return result
    }

    override fun remove() {
        check(lastKey !== SharedInstance)
        if (map.removeInPlace(lastKey as K)) ModCounter.increment()
        syncModCount()
        lastKey = SharedInstance
    }
}

/** Slots used by key/value pairs; a collision node (no bitmaps) holds only pairs. */
private fun TrieNode<*, *>.dataSize(): Int =
    if (dataMap == 0 && nodeMap == 0) buffer.size else 2 * Integer.bitCount(dataMap)

private fun TrieNode<*, *>.entryKeyIndex(positionMask: Int): Int =
    2 * Integer.bitCount(dataMap and (positionMask - 1))

/** Child nodes sit at the end of the buffer, the lowest position last. */
private fun TrieNode<*, *>.nodeIndex(positionMask: Int): Int =
    buffer.size - 1 - Integer.bitCount(nodeMap and (positionMask - 1))

/** The value of [key], or [SharedInstance] when it is absent. */
private fun <K, V> TrieNode<K, V>.lookup(keyHash: Int, key: K, shift: Int): Any? {
    if (shift > MAX_SHIFT) {
        for (i in 0 until buffer.size step 2) {
            if (key == buffer[i]) return buffer[i + 1]
        }
        return SharedInstance
    }
    val positionMask = 1 shl indexSegment(keyHash, shift)
    if (dataMap and positionMask != 0) {
        val keyIndex = entryKeyIndex(positionMask)
        return if (key == buffer[keyIndex]) buffer[keyIndex + 1] else SharedInstance
    }
    if (nodeMap and positionMask != 0) {
        val child = buffer[nodeIndex(positionMask)] as TrieNode<K, V>
        return child.lookup(keyHash, key, shift + LOG_MAX_BRANCHING_FACTOR)
    }
    return SharedInstance
}

/** Returns the node with [key] set, or this same node when the key already holds [value]. */
private fun <K, V> TrieNode<K, V>.put(keyHash: Int, key: K, value: V, shift: Int, delta: DeltaCounter): TrieNode<K, V> {
    if (shift > MAX_SHIFT) {
        for (i in 0 until buffer.size step 2) {
            if (key == buffer[i]) {
                if (buffer[i + 1] === value) return this
                return TrieNode(0, 0, buffer.copyOf().also { it[i + 1] = value })
            }
        }
        delta.add(1)
        return TrieNode(0, 0, buffer.insertKeyValue(buffer.size, key, value))
    }
    val positionMask = 1 shl indexSegment(keyHash, shift)
    if (dataMap and positionMask != 0) {
        val keyIndex = entryKeyIndex(positionMask)
        val oldKey = buffer[keyIndex] as K
        if (key == oldKey) {
            if (buffer[keyIndex + 1] === value) return this
            return TrieNode(dataMap, nodeMap, buffer.copyOf().also { it[keyIndex + 1] = value })
        }
        // Another key holds this slot: both go one level down, into a new child node.
        delta.add(1)
        val child = makeNode(
            oldKey.hashCode(), oldKey, buffer[keyIndex + 1] as V,
            keyHash, key, value, shift + LOG_MAX_BRANCHING_FACTOR
        )
        return TrieNode(
            dataMap xor positionMask,
            nodeMap or positionMask,
            buffer.replaceKeyValueWithNode(keyIndex, nodeIndex(positionMask) + 1, child)
        )
    }
    if (nodeMap and positionMask != 0) {
        val nodeIndex = nodeIndex(positionMask)
        val child = buffer[nodeIndex] as TrieNode<K, V>
        val newChild = child.put(keyHash, key, value, shift + LOG_MAX_BRANCHING_FACTOR, delta)
        if (newChild === child) return this
        return TrieNode(dataMap, nodeMap, buffer.copyOf().also { it[nodeIndex] = newChild })
    }
    delta.add(1)
    return TrieNode(dataMap or positionMask, nodeMap, buffer.insertKeyValue(entryKeyIndex(positionMask), key, value))
}

/** A node holding two keys whose hashes agree below [shift]. */
private fun <K, V> makeNode(
    keyHash1: Int, key1: K, value1: V,
    keyHash2: Int, key2: K, value2: V,
    shift: Int,
): TrieNode<K, V> {
    if (shift > MAX_SHIFT) {
        return TrieNode(0, 0, arrayOf(key1, value1, key2, value2))
    }
    val segment1 = indexSegment(keyHash1, shift)
    val segment2 = indexSegment(keyHash2, shift)
    if (segment1 != segment2) {
        val buffer: Array<Any?> =
            if (segment1 < segment2) arrayOf(key1, value1, key2, value2) else arrayOf(key2, value2, key1, value1)
        return TrieNode((1 shl segment1) or (1 shl segment2), 0, buffer)
    }
    val child = makeNode(keyHash1, key1, value1, keyHash2, key2, value2, shift + LOG_MAX_BRANCHING_FACTOR)
    return TrieNode(0, 1 shl segment1, arrayOf(child))
}

/**
 * Returns the node without [key]: this same node when the key is absent, null when nothing is
 * left. A child left with one pair and no children is pulled up into this node.
 */
private fun <K, V> TrieNode<K, V>.remove(keyHash: Int, key: K, shift: Int, delta: DeltaCounter): TrieNode<K, V>? {
    if (shift > MAX_SHIFT) {
        for (i in 0 until buffer.size step 2) {
            if (key == buffer[i]) {
                delta.add(-1)
                if (buffer.size == 2) return null
                return TrieNode(0, 0, buffer.removeKeyValue(i))
            }
        }
        return this
    }
    val positionMask = 1 shl indexSegment(keyHash, shift)
    if (dataMap and positionMask != 0) {
        val keyIndex = entryKeyIndex(positionMask)
        if (key != buffer[keyIndex]) return this
        delta.add(-1)
        if (buffer.size == 2) return null
        return TrieNode(dataMap xor positionMask, nodeMap, buffer.removeKeyValue(keyIndex))
    }
    if (nodeMap and positionMask != 0) {
        val nodeIndex = nodeIndex(positionMask)
        val child = buffer[nodeIndex] as TrieNode<K, V>
        val newChild = child.remove(keyHash, key, shift + LOG_MAX_BRANCHING_FACTOR, delta)
        if (newChild === child) return this
        if (newChild == null) {
            if (buffer.size == 1) return null
            return TrieNode(dataMap, nodeMap xor positionMask, buffer.removeNode(nodeIndex))
        }
        if (newChild.nodeMap == 0 && newChild.buffer.size == 2) {
            return TrieNode(
                dataMap or positionMask,
                nodeMap xor positionMask,
                buffer.insertKeyValueWithNodes(nodeIndex, entryKeyIndex(positionMask), newChild.buffer[0], newChild.buffer[1])
            )
        }
        return TrieNode(dataMap, nodeMap, buffer.copyOf().also { it[nodeIndex] = newChild })
    }
    return this
}
