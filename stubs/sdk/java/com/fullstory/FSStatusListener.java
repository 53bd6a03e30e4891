// Stand-in for the FullStory SDK's com.fullstory.FSStatusListener: told when a recording session starts,
// and why recording was turned off or failed.
package com.fullstory;

public interface FSStatusListener {
    void onSession(FSSessionData sessionData);

    void onFSDisabled(FSReason reason);

    void onFSError(FSReason reason);

    void onSessionDisabled(FSReason reason);
}
