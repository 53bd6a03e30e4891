package events

import bus.MessageBus

/**
 * Posts this key with the data on the app's message bus.
 */
fun String.post(data: Any?) {
    MessageBus.post(this, data)
}

/**
 * Posts this key with the data as a sticky message, so a receiver that registers after the post
 * still gets it.
 */
fun String.postEvent(data: Any?) {
    MessageBus.postSticky(this, data)
}
