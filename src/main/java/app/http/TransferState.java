/*
 * Mutable holder for a transfer's file, tag, byte counts, buffer size and error.
 */
package app.http;

import java.io.File;

public class TransferState {
    public File file;
    public String tag;
    public long downloaded = 0;
    public long total = 0;
    public int bufferSize = 32;
    public Throwable error;

}
