// Egret engine stand-in: keeps the game's address and its script bridge; it renders and downloads nothing.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    /**
     * This stub never reads these settings, unlike the real engine, which uses them when it
     * starts.
     */
    public final Config config = new Config();

    private final Activity activity;
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private final List<String> sentToScript = new ArrayList<>();
    private String gameUrl;
    private boolean running;
    private boolean paused;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
        rootFrameLayout = new FrameLayout(activity);
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * Only records the address and returns true; the real engine starts loading the game from it.
     */
    public boolean initialize(String url) {
        gameUrl = url;
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    // The game's script calls a function that the app registered.
    public void callFromScript(String name, String message) {
        externalInterfaces.get(name).callback(message);
    }

    public void callExternalInterface(String name, String message) {
        sentToScript.add(name + ":" + message);
    }

    // What the game's script has received, in order, as name:message.
    public List<String> getSentToScript() {
        return sentToScript;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void exitGame() {
        running = false;
    }
}
