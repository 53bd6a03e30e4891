package app.lifecycle.inject

/**
 * Marks an activity or fragment that ActivityInjector hands to Dagger when it is created.
 */
interface Injectable
