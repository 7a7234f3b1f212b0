// QuickSDK channel SDK stand-in: how the channel answers the game.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
