/*
 * Holds one int constant, set in a static block so it is not a compile-time constant.
 */
package lifecycle;

public final class ResourceIds {

    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131298909;
    }
}
