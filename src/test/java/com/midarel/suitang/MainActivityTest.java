/*
 * Drives MainActivity through Robolectric and checks its permission request, its GL ES check, and
 * the page's start, info and pay messages. It also covers the channel's logout, switch and exit
 * answers, the back key, and lifecycle forwarding to the SDK and the engine. Every test builds the
 * activity with start, which sets the reported GL ES version and the granted permissions before
 * setup. Page messages go in through callFromScript and the answers are read back from
 * getSentToScript. Console output is captured for each test so that results the SDK only prints
 * can still be checked.
 */
package com.midarel.suitang;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * reqGlEsVersion keeps the major version in the high 16 bits and the minor version in the low
     * 16 bits, so 0x20000 is 2.0 and 0x10001 is 1.1; checkGlEsVersion passes at 0x20000 and above.
     */
    private static final int GL_ES_2 = 0x20000;

    /**
     * Collects everything printed during one test; the autoflush stream set in capturePrints makes
     * text readable as soon as it is printed.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Taken when the test instance is built, before capturePrints replaces System.out, so
     * restorePrints can put the real console back.
     */
    private final PrintStream stdout = System.out;
    /**
     * Kept so a test can drive lifecycle steps beyond setup on the same activity that start built.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void capturePrints() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrints() {
        System.setOut(stdout);
    }

    /**
     * Sets the value that checkGlEsVersion reads through the ActivityManager. It must run before
     * setup, as start and AppStart both do, because the check is expected to happen while the
     * activity is created.
     */
    static void reportGlEs(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    /**
     * Reads the activity's private nativeAndroid field by reflection, so the name must match
     * MainActivity's field exactly.
     */
    static EgretNativeAndroid engine(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /**
     * Returns the twelve role fields in the order the page's info message carries them, so one
     * array comparison covers them all.
     */
    private static String[] fields(GameRoleInfo role) {
        return new String[]{role.getServerID(), role.getServerName(), role.getGameRoleName(), role.getGameRoleID(),
                role.getGameUserLevel(), role.getVipLevel(), role.getGameBalance(), role.getPartyName(),
                role.getRoleCreateTime(), role.getPartyId(), role.getGameRoleGender(), role.getGameRolePower()};
    }

    /**
     * The permissions must be granted before setup because setup runs onCreate, where the activity
     * decides whether to request them. Setup also runs onStart and onResume.
     */
    private MainActivity start(boolean allowed, int glEs) {
        reportGlEs(glEs);
        if (allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void missingPermissionsAreAskedForAndRefusalFinishes() {
        MainActivity activity = start(false, GL_ES_2);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The order is checked too: phone state first, storage second.
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("申请权限失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineShowsTheGameAddress() {
        MainActivity activity = start(true, GL_ES_2);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout must be the first child of the content view, which shows that
        // it was set as the content.
        assertSame(engine(activity).getRootFrameLayout(), content.getChildAt(0));
        assertEquals("https://203.0.113.10/guanduzhizhan/index.html", engine(activity).getGameUrl());
    }

    @Test
    public void deviceWithoutGlEs2GetsToastAndNoEngine() {
        // 0x10001 is GL ES 1.1, which is below the 0x20000 threshold, so the activity is expected
        // to add no engine view.
        MainActivity activity = start(true, 0x10001);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void allowedPermissionsInitialiseAndPageStartLogsIn() {
        MainActivity activity = start(true, GL_ES_2);
        // Both permissions are already held, so no request is made and init is expected to have
        // run during setup.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        engine(activity).callFromScript("sendToNative", "start");
        // Each login makes a random uid, so the expected text reads it back from User. The entry
        // is name:message as callExternalInterface records it, here sendToJS with login,1,uid.
        assertEquals(Arrays.asList("sendToJS:login,1," + User.getInstance().getUserInfo().getUID()), engine(activity).getSentToScript());
    }

    @Test
    public void pageStartBeforePermissionsWaitsForInitThenLogsIn() {
        MainActivity activity = start(false, GL_ES_2);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A start that arrives before init has finished must be held, so nothing is sent yet.
        engine(activity).callFromScript("sendToNative", "start");
        assertTrue(engine(activity).getSentToScript().isEmpty());

        // Granting lets the activity call Sdk.init, which answers success at once; the test then
        // expects the success print and the held start to turn into a login.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        assertTrue(printed.toString().contains("初始化成功"));
        assertEquals(Arrays.asList("sendToJS:login,1," + User.getInstance().getUserInfo().getUID()), engine(activity).getSentToScript());
    }

    @Test
    public void pageInfoReportsEveryRoleFieldAndTheCreateFlag() {
        MainActivity activity = start(true, GL_ES_2);
        // The twelve values follow GameRoleInfo order, and the message adds a thirteenth, the
        // create flag, where 1 means true.
        String[] fields = {"s1", "一服", "hero", "r9", "30", "5", "1000", "guild", "1600000000", "g7", "1", "9999"};
        engine(activity).callFromScript("sendToNative", "info," + String.join(",", fields) + ",1");

        assertArrayEquals(fields, fields(User.getInstance().getGameRoleInfo()));
        assertTrue(User.getInstance().isRoleCreate());

        // The same role with flag 0 clears the flag, which shows that the flag is read from each
        // message and not kept.
        engine(activity).callFromScript("sendToNative", "info," + String.join(",", fields) + ",0");
        assertFalse(User.getInstance().isRoleCreate());
    }

    @Test
    public void pagePayOrdersAndPrintsTheUnpaidAnswer() {
        MainActivity activity = start(true, GL_ES_2);
        String[] role = {"s1", "一服", "hero", "r9", "30", "5", "1000"};
        // The message has seven role fields, then count, goods id, extras and amount, here 2,
        // goods6, extra and 600, as the assertions below read them back.
        engine(activity).callFromScript("sendToNative", "pay," + String.join(",", role) + ",2,goods6,extra,600");

        OrderInfo order = Payment.getInstance().getOrderInfo();
        // The activity makes the order id as 32 lowercase hex digits, so only its form can be
        // checked.
        assertTrue(order.getCpOrderID().matches("[0-9a-f]{32}"));
        // The goods name is not in the message, so it must be fixed by the activity.
        assertEquals("元宝", order.getGoodsName());
        assertEquals(2, order.getCount());
        assertEquals(600, order.getAmount());
        assertEquals("goods6", order.getGoodsID());
        assertEquals("extra", order.getExtrasParams());
        // A pay message carries only the first seven role fields, so only those are compared.
        assertArrayEquals(role, Arrays.copyOf(fields(Payment.getInstance().getGameRoleInfo()), 7));
        // Payment.pay always answers onFailed at once, so the activity's failure print, including
        // the order id, is the visible result.
        assertTrue(printed.toString().contains("支付失败:pay failed,cpOrderID:" + order.getCpOrderID()));
    }

    @Test
    public void channelLogoutLogsInAgainAndSwitchAccountTellsThePage() {
        MainActivity activity = start(true, GL_ES_2);

        // User.logout calls the activity's logout notifier, which is expected to log in again at
        // once, so a fresh uid reaches the page.
        User.getInstance().logout(activity);
        assertEquals(Arrays.asList("sendToJS:login,1," + User.getInstance().getUserInfo().getUID()), engine(activity).getSentToScript());

        // The switch is played straight through the notifier the activity registered, and its
        // account becomes the page's second message.
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "second"));
        assertEquals("sendToJS:login,1,u2", engine(activity).getSentToScript().get(1));
    }

    @Test
    public void channelExitAsksThenExitsOnConfirm() {
        MainActivity activity = start(true, GL_ES_2);

        QuickSDK.getInstance().exitNotifier.onSuccess();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through a posted message, so the main looper must be
        // idled before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        QuickSDK.getInstance().exitNotifier.onSuccess();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyExitsTheGameAndFinishes() {
        MainActivity activity = start(true, GL_ES_2);
        // Down and up are both sent, as a real press would send them; the engine is then expected
        // to stop and the activity to finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(engine(activity).isRunning());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheEngine() {
        MainActivity activity = start(true, GL_ES_2);
        // Removes the events recorded during setup so that only the steps below are compared.
        Sdk.getInstance().getEvents().clear();

        // Pausing is expected to reach the engine but leave no event in the list, because Sdk has
        // no onPause or onResume method.
        controller.pause();
        assertTrue(engine(activity).isPaused());
        controller.stop().restart().resume();
        assertFalse(engine(activity).isPaused());
        controller.newIntent(new Intent());
        Intent request = new Intent();
        // Request code 7 is arbitrary; receiveResult delivers the result for this request to the
        // activity's onActivityResult.
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, MainActivity.RESULT_OK, null);
        controller.pause().stop().destroy();

        // The second onStop comes from the final pause, stop and destroy. Restart is expected to
        // report onRestart before onStart.
        assertEquals(Arrays.asList("onStop", "onRestart", "onStart", "onNewIntent", "onActivityResult", "onStop", "onDestroy"),
                Sdk.getInstance().getEvents());
    }
}
