package netcallback;

/** Shows and hides the progress UI of a request. */
public interface ProgressController {
    void show();

    void dismiss();
}
