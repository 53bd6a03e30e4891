package app.persistent.hashmap

/**
 * A node of the persistent hash map's trie: dataMap marks the 5-bit segments that hold a key/value
 * pair in buffer (two slots each, from the start), nodeMap the ones that hold a child node (one
 * slot each, from the end).
 */
internal class TrieNode<K, V>(
    var dataMap: Int,
    var nodeMap: Int,
    var buffer: Array<Any?>,
)
