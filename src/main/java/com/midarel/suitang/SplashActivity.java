/*
 * Shows the QuickSDK splash on a white background; when the splash stops it starts MainActivity
 * and finishes itself, dropping out of the back stack.
 */
package com.midarel.suitang;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public  class  SplashActivity  extends QuickSdkSplashActivity{
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        System.out.println("onSplashStop");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
