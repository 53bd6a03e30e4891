package app.persistent.hashmap

import app.counter.ModCounter

/**
 * Walks one trie node's buffer: first its key/value pairs (two slots each, index steps by two in
 * next()), then its child nodes (one slot each). [modCount] is the modification count the
 * iteration started with; next() checks it against [ModCounter].
 */
internal abstract class PersistentMapIterator<K, V, T> : Iterator<T> {

    internal var buffer: Array<Any?> = EMPTY_BUFFER
    internal var index = 0
    internal var modCount = ModCounter.count
    private var dataSize = 0

    fun reset(buffer: Array<Any?>, dataSize: Int, modCount: Int) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = 0
        this.modCount = modCount
    }

    fun hasNextKey(): Boolean = index < dataSize

    fun currentKey(): Any? = buffer[index]

    fun hasNextNode(): Boolean = index >= dataSize && index < buffer.size

    fun currentNode(): TrieNode<K, V> {
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as TrieNode<K, V>
    }

    fun moveToNextNode() {
        index++
    }

    override fun hasNext(): Boolean = hasNextKey()

    private companion object {
        val EMPTY_BUFFER = arrayOfNulls<Any?>(0)
    }
}
