// QuickSDK channel SDK stand-in: a guest account and the game's role report.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    private UserInfo userInfo;
    private GameRoleInfo gameRoleInfo;
    private boolean roleCreate;

    public static User getInstance() {
        return instance;
    }

    /**
     * Unlike the real SDK, shows no login screen: makes a random guest account and answers
     * onSuccess at once.
     */
    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString().replace("-", "");
        userInfo = new UserInfo(uid, "guest_" + uid.substring(0, 8));
        QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        userInfo = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        gameRoleInfo = roleInfo;
        roleCreate = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isRoleCreate() {
        return roleCreate;
    }
}
