package inject;

/**
 * Marks a view (fragment) whose fields Dagger fills when it is created.
 */
public interface ViewInjectable {
}
