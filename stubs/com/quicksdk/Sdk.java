// QuickSDK channel SDK stand-in: initialisation, the activity's lifecycle events and exit.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk instance = new Sdk();

    private final List<String> events = new ArrayList<>();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Ignores the product code and key and always answers success at once; the real SDK checks
     * them with the channel and can answer onFailed.
     */
    public void init(Activity activity, String productCode, String productKey) {
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        events.add("onCreate");
    }

    public void onStart(Activity activity) {
        events.add("onStart");
    }

    public void onRestart(Activity activity) {
        events.add("onRestart");
    }

    public void onStop(Activity activity) {
        events.add("onStop");
    }

    public void onDestroy(Activity activity) {
        events.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        events.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult");
    }

    // The activity's events, in the order the SDK was told of them.
    public List<String> getEvents() {
        return events;
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}
