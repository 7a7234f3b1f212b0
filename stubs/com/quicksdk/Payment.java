// QuickSDK billing stand-in: takes the order and always answers that it was not paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * Unlike the real SDK, opens no billing screen; always answers onFailed at once.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        orderInfo = order;
        gameRoleInfo = roleInfo;
        QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "not paid: the stand-in channel has no billing", "");
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
