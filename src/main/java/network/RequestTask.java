package network;

import app.http.HttpTask;

/** A running request that can be cancelled. */
public interface RequestTask extends HttpTask {
}
