/*
 * Holds one fixed int resource id as a compile-time constant.
 */
package resource;

public final class ResourceIds {
    public static final int brvah_quick_view_load_more = 2131493067;
}
