// QuickSDK channel SDK stand-in: how the channel answers the game.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
