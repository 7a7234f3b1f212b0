// Egret engine stand-in: the bridge between the game's script and the app.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
