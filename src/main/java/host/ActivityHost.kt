package host

/**
 * A screen (activity or dialog) that hosts a view model: it shows the model's loading states and
 * takes its back requests.
 */
interface ActivityHost
