package page;

/**
 * A page (fragment) built from a layout, with a title bar and a loading layer.
 */
public interface PageHost {
}
