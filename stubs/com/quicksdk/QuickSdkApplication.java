// QuickSDK channel SDK stand-in: the Application base class of the game.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
