package immersion;

/**
 * A fragment whose status bar is set up by ImmersionHelper: initImmersionBar runs when the
 * fragment becomes visible, if isImmersionEnabled is true.
 */
public interface ImmersionOwner {
    boolean isImmersionEnabled();

    void initImmersionBar();
}
