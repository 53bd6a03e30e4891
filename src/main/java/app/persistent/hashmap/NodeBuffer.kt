/*
 * Builds resized copies of a node buffer, where keys and values sit in adjacent pairs and nodes
 * come after them. Each function returns a new array and never writes to the receiver.
 * indexSegment takes a five-bit slice of an index at a given shift.
 */
package app.persistent.hashmap

internal fun Array<Any?>.insertKeyValue(
    keyIndex: Int,
    key: Any?,
    value: Any?,
): Array<Any?> {
    return copyWithInsertedKeyValue(keyIndex, key, value)
}

internal fun Array<Any?>.removeKeyValue(keyIndex: Int): Array<Any?> {
    return copyWithoutKeyValue(keyIndex)
}

internal fun Array<Any?>.removeNode(nodeIndex: Int): Array<Any?> {
    return copyWithoutNode(nodeIndex)
}

internal fun Array<Any?>.replaceKeyValueWithNode(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>,
): Array<Any?> {
    return copyReplacingKeyValueWithNode(keyIndex, nodeIndex, newNode)
}

internal fun Array<Any?>.insertKeyValueWithNodes(
    nodeIndex: Int,
    keyIndex: Int,
    key: Any?,
    value: Any?,
): Array<Any?> {
    return copyInsertingKeyValueWithNodes(nodeIndex, keyIndex, key, value)
}

/**
 * The result is always 0 to 31. For index 422 (13*32+6), shift 0 gives 6 and shift 5 gives 13.
 */
internal fun indexSegment(index: Int, shift: Int): Int {
    return (index shr shift) and 0b11111
}

private fun <K, V> Array<Any?>.copyWithInsertedKeyValue(
    keyIndex: Int,
    key: K,
    value: V,
): Array<Any?> {
    // For example, [a,1,b,2] with keyIndex 2 becomes [a,1,key,value,b,2].
    return arrayOfNulls<Any?>(size + 2).also {
        copyInto(it, endIndex = keyIndex)
        copyInto(it, destinationOffset = keyIndex + 2, startIndex = keyIndex)
        it[keyIndex] = key
        it[keyIndex + 1] = value
    }
}

private fun Array<Any?>.copyWithoutKeyValue(keyIndex: Int): Array<Any?> {
    return arrayOfNulls<Any?>(size - 2).also {
        copyInto(it, endIndex = keyIndex)
        copyInto(it, destinationOffset = keyIndex, startIndex = keyIndex + 2)
    }
}

private fun Array<Any?>.copyWithoutNode(nodeIndex: Int): Array<Any?> {
    return arrayOfNulls<Any?>(size - 1).also {
        copyInto(it, endIndex = nodeIndex)
        copyInto(it, destinationOffset = nodeIndex, startIndex = nodeIndex + 1)
    }
}

private fun Array<Any?>.copyReplacingKeyValueWithNode(
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>,
): Array<Any?> {
    // Drops the pair at keyIndex and puts newNode just before the element that was at nodeIndex,
    // so the array shrinks by one. For example, [k,v,x,N] with keyIndex 0 and nodeIndex 3 gives
    // [x,newNode,N].
    return arrayOfNulls<Any?>(size - 1).also {
        copyInto(it, endIndex = keyIndex)
        copyInto(it, destinationOffset = keyIndex, startIndex = keyIndex + 2, endIndex = nodeIndex)
        it[nodeIndex - 2] = newNode
        copyInto(it, destinationOffset = nodeIndex - 1, startIndex = nodeIndex)
    }
}

private fun <K, V> Array<Any?>.copyInsertingKeyValueWithNodes(
    nodeIndex: Int,
    keyIndex: Int,
    key: K,
    value: V,
): Array<Any?> {
    return copyOf(size + 1).also {
        // The tail is shifted first because the next copy overwrites slots nodeIndex and
        // nodeIndex+1, which this copy still reads. The entry at nodeIndex is lost, so [a,1,N,M]
        // with both indexes at 2 becomes [a,1,key,value,M].
        it.copyInto(it, destinationOffset = nodeIndex + 2, startIndex = nodeIndex + 1, endIndex = size)
        it.copyInto(it, destinationOffset = keyIndex + 2, startIndex = keyIndex, endIndex = nodeIndex)
        it[keyIndex] = key
        it[keyIndex + 1] = value
    }
}
