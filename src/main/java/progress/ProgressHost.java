package progress;

/**
 * A screen that shows loading progress (its loading dialog or loading layer).
 */
public interface ProgressHost {
}
