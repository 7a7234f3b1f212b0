/*
 * Hosts the Egret native game engine and bridges it to QuickSDK for login, role reporting, payment
 * and exit. JavaScript sends comma-separated commands through the "sendToNative" interface, and
 * the activity turns them into SDK calls. Login results go back to JavaScript through "sendToJS".
 * QuickSDK is set up only once the phone-state and storage permissions are granted, either at
 * creation or after the permission request returns, and its notifiers are always registered before
 * init. Login waits for two independent events, SDK init success and the game's "start" message,
 * tracked in two flags. Lifecycle events are forwarded to the SDK, while pause and resume go to
 * the engine.
 */
package com.midarel.suitang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.UUID;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    /**
     * Created in onCreate before any early return, so onPause, onResume and the back key can
     * always reach it.
     */
    private EgretNativeAndroid nativeAndroid;
    private final String TAG="MainActivity";

    /**
     * Set when JavaScript sends "start"; it is one of the two conditions LoginGame waits for.
     */
    private boolean isTsStart=false;
    /**
     * Set only by the init notifier's onSuccess and never cleared in this class.
     */
    private boolean isQuickInit=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("mainactivity  init");
        // Both permissions must already be granted to init QuickSDK here; otherwise init is
        // deferred to onRequestPermissionsResult, which repeats the same two calls, and any
        // exception from the check or init also falls back to requesting the permissions.
        try {
            // initQkNotifiers runs before Sdk.init so the init callback, which sets isQuickInit
            // and may start login, is in place when init reports.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED
                    &&ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                //已获得授权
                // QuickSDK 设置各种事件监听
                initQkNotifiers();
                //QuickSDK初始化
                Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");

            }else {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            }
        }catch (Exception e){
            //请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }

        System.out.println("mainactivity  onCreate");
        // Runs whether or not init has happened yet, so the SDK receives onCreate in every
        // permission case.
        Sdk.getInstance().onCreate(this);
        // 创建一个引擎实例
        nativeAndroid = new EgretNativeAndroid(this);

        // 检查设备是否支持 OpenGL ES 2.0
        if (!nativeAndroid.checkGlEsVersion()) {
            // Without OpenGL ES 2.0 the method returns before configuring the engine or calling
            // setContentView, so no engine view is ever attached.
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // 以下是可选的配置项
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;  //每次运行清除缓存
        nativeAndroid.config.loadingTimeout = 0;

        // 自定义 js 对象和方法
        setExternalInterfaces();

        // 设置游戏地址
        if (!nativeAndroid.initialize("https://203.0.113.10/guanduzhizhan/index.html")) {
            // A failed initialize likewise returns before the engine view is added to the
            // activity.
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        // 将引擎视图对象，添加到你的视图树中
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    /**
     * Handles the request issued with code 1 from onCreate. The decision rests on grantResults[0],
     * which matches READ_PHONE_STATE in the request's order. If granted, it runs the same notifier
     * registration and init as onCreate; otherwise it shows a toast and finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //授权成功
            // QuickSDK 设置各种事件监听
            initQkNotifiers();
            //QuickSDK初始化
            Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");

        } else {
            //用户拒绝授权
            Toast.makeText(this,"申请权限失败!",Toast.LENGTH_LONG).show();
            // Finishing on denial means the activity never stays open without QuickSDK init, since
            // isQuickInit could otherwise never become true and login could never start.
            this.finish();
        }
    }


    // 应用开始
    @Override
    protected void onStart() {
        super.onStart();
        // onStart, onRestart, onStop, onDestroy, onNewIntent and onActivityResult each call the
        // framework first and then pass the same event straight to the SDK.
        Sdk.getInstance().onStart(this);
    }

    // 应用了回退、home 栈-> 再次回到应用，重启activity、onStart
    // 例如 ： 点击应用、回退、再次点击应用此时执行的activity重启、就会执行该方法
    // 首次创建的activity不会执行该方法
    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine receives only pause and resume, while the SDK receives the other lifecycle
        // events.
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back asks the engine to exit the game, and the event still reaches super.onKeyDown, so
        // the default Activity back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nativeAndroid.exitGame();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    // 自定义 js 对象和方法
    private void setExternalInterfaces() {

        // Registers the single JavaScript-to-native entry point before initialize loads the game
        // page. The command name comes first: "start" alone, "pay" followed by 11 fields, or
        // "info" followed by 13. Any other name is ignored.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                //  先获取 ts的数据
              String[] array=message.split(",");
              if(array!=null) {
                  String function = array[0];
                  // Order-independent handshake: whichever comes second, this message or the SDK
                  // init success, triggers the login.
                  if (function.equals("start")) {  //发送start 信息表示 js 端已启动
                      isTsStart = true;
                      LoginGame();
                  } else if (function.equals("pay")) {  //充值
                      // Fields map in order to pay's parameters. array[8] is the purchase count
                      // and must parse as an int, and array[11] is the amount, parsed again inside
                      // pay. For example, "pay,1,S1,Hero,r9,30,2,800,1,g6,ext,6" gives count 1,
                      // goods id g6, extras ext and amount 6.
                      pay(array[1], array[2], array[3], array[4], array[5], array[6], array[7], Integer.valueOf(array[8]), array[9], array[10], array[11]);
                  } else if (function.equals("info")) {  //设置角色信息
                      // Uses fields 1 to 12 as strings and array[13] as the create flag, so the
                      // message needs 14 fields in all, and array[13] must parse as an int.
                      setUserInfo(array[1], array[2], array[3], array[4], array[5], array[6], array[7], array[8], array[9], array[10], array[11], array[12], Integer.valueOf(array[13]));
                  }
              }else {
                  System.out.println("ts 发现 java 数据为null");
              }
            }
        });
    }

    /**
     * QuickSDK登陆
     */
    private void LoginGame(){   //这里 要同时等QuickSDK初始化 和  TS 游戏启动才能做登陆
        // Called from both the "start" message and the init success callback, and login runs only
        // when both flags are true. Because neither flag is reset, every later "start" message
        // after init calls login again.
        if(isQuickInit) {
            if (isTsStart) {
                User.getInstance().login(this);
            }
        }
    }

    /**
     * 用户角色数据
     */
    public void setUserInfo(String sid,String sname,String roleName,String roleId,String lv,String viplv,String yb,String gonghui,String roleCreate,String gonghuid,String sex,String power,int iscreate) {
        // Builds a role report from the JavaScript fields. Party role, profession and friend list
        // are fixed values rather than taken from the message.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(sid);//服务器ID
        gameRoleInfo.setServerName(sname);//服务器名称
        gameRoleInfo.setGameRoleName(roleName);//游戏角色名称
        gameRoleInfo.setGameRoleID(roleId);//游戏角色ID
        gameRoleInfo.setGameUserLevel(lv);//游戏角色等级
        gameRoleInfo.setVipLevel(viplv);//VIP等级
        gameRoleInfo.setGameBalance(yb);//游戏币余额
        gameRoleInfo.setGameUserLevel(lv);//游戏角色等级
        gameRoleInfo.setPartyName(gonghui);//工会名称
        gameRoleInfo.setRoleCreateTime(roleCreate);//角色创建时间
        gameRoleInfo.setPartyId(gonghuid);
        gameRoleInfo.setGameRoleGender(sex);
        gameRoleInfo.setGameRolePower(power); // 角色战力
        gameRoleInfo.setPartyRoleId("11");// 工会角色ID
        gameRoleInfo.setPartyRoleName("帮主"); // 工会角色名称
        gameRoleInfo.setProfessionId("1");
        gameRoleInfo.setProfession("法师");
        gameRoleInfo.setFriendlist("无");


        // A value of 1 passes true, reporting the role as newly created; any other value, such as
        // 0 or 2, passes false.
        if (iscreate == 1) {
            User.getInstance().setGameRoleInfo(this, gameRoleInfo, true);
        } else {
            User.getInstance().setGameRoleInfo(this, gameRoleInfo, false);
        }
    }


    /**
     * 角色支付
     */
    private void pay(String sid,String sname,String roleName,String roleId,String lv,String vipLv,String yb,int count,String goodsid,String extra,String amount) {
        // The role info sent with a payment carries only the basic fields and an empty party name.
        // Gender, power and the party fields set in setUserInfo are not included.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(sid);// 服务器ID
        gameRoleInfo.setServerName(sname);// 服务器名称
        gameRoleInfo.setGameRoleName(roleName);// 游戏角色名称
        gameRoleInfo.setGameRoleID(roleId);// 游戏角色ID
        gameRoleInfo.setGameUserLevel(lv);// 游戏角色等级
        gameRoleInfo.setVipLevel(vipLv);// VIP等级
        gameRoleInfo.setGameBalance(yb);// 游戏币余额
        gameRoleInfo.setPartyName("");// 工会名称

        OrderInfo orderInfo = new OrderInfo();
        // A random UUID with the hyphens removed gives a 32-character hexadecimal id, generated
        // fresh on each call so every pay request has its own order id.
        orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-","")); // 订单号
        orderInfo.setGoodsName("元宝");  // 商品名称
        orderInfo.setCount(count);  // 购买数量
        // The amount must be a decimal integer string; a value such as "6.00" makes
        // Integer.valueOf throw before the payment starts.
        orderInfo.setAmount(Integer.valueOf(amount));   // 原价金额  amount
        orderInfo.setGoodsID(goodsid);  // 商品ID
        orderInfo.setExtrasParams(extra);// 额外参数

        // The outcome arrives later through the PayNotifier registered in initQkNotifiers,
        // identified by this cpOrderID.
        Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
    }


    /**
     * 设置回调
     */
    private void initQkNotifiers(){
        // Registers every SDK callback on the shared QuickSDK instance through chained setters.
        // This has to happen before Sdk.init so the init result is received.
        QuickSDK.getInstance()
                // SDK初始化回调
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        System.out.print("初始化成功");
                        // Set before LoginGame runs so the check there sees the SDK as ready.
                        isQuickInit=true;
                        LoginGame();
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        // On failure isQuickInit stays false, so the "start" message alone never
                        // triggers login.
                        System.out.print("初始化失败:"+message);
                    }
                })
                // 登录回调
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if(userInfo != null){
                            System.out.print("登陆成功\n\rUserID:  "+ userInfo.getUID()+"\n\rUserName:  "+userInfo.getUserName());
                            // Reports success to JavaScript as "login,1,<uid>", for example
                            // "login,1,10086"; the user name is only printed. A null userInfo
                            // sends nothing.
                            nativeAndroid.callExternalInterface("sendToJS","login,1,"+userInfo.getUID());
                        }
                    }
                    @Override
                    public void onCancel() {
                        System.out.print("取消登陆");
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.print("登陆失败:"+message);
                    }
                })
                // 注销回调
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        System.out.print("注销成功");
                        // After a logout the login is started again at once, and the next success
                        // reaches JavaScript through the login notifier.
                        User.getInstance().login(MainActivity.this);
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.print("注销失败:"+message);
                    }
                })
                // 切换账号回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if(userInfo != null){
                            System.out.print("切换账号成功\n\rUserID:  "+ userInfo.getUID()+"\n\rUserName:  "+userInfo.getUserName());
                            // Reuses the login message format, so JavaScript receives the same
                            // "login,1,<uid>" for a switched account as for a login.
                            nativeAndroid.callExternalInterface("sendToJS","login,1,"+userInfo.getUID());
                        }
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.print("切换账号失败:"+message);
                    }
                    @Override
                    public void onCancel() {
                        System.out.print("取消切换账号");
                    }
                })
                // 支付回调
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // Payment success, cancel and failure are only printed; none of them is
                        // forwarded to JavaScript.
                        System.out.print("支付成功，"+
                                "sdkOrderID:"+sdkOrderID+
                                ",cpOrderID:"+cpOrderID);
                    }
                    @Override
                    public void onCancel(String cpOrderID) {
                        System.out.print("支付取消，"+
                                "cpOrderID:"+ cpOrderID);
                    }
                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        System.out.print("支付失败:"+
                                "pay failed,"+
                                "cpOrderID:"+cpOrderID+
                                ",message:"+message);
                    }
                })
                // 退出回调
                .setExitNotifier(new ExitNotifier() {
                    // When the channel supplies its own exit dialog, exit is called directly.
                    // Otherwise the game's own dialog runs exit only from the positive button, and
                    // the negative button's null listener just dismisses the dialog.
                    @Override
                    public void onSuccess() {
                        // 通过QuickSDK.getInstance().isShowExitDialog()判断是否使用渠道的退出界面
                        if (QuickSDK.getInstance().isShowExitDialog()) {
                            // 调用渠道的退出接口
                            Sdk.getInstance().exit(MainActivity.this);
                        } else {
                            // 游戏自己的退出界面
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("退出")
                                    .setMessage("是否退出游戏?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Sdk.getInstance().exit(MainActivity.this);
                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        }
                    }
                    @Override
                    public void onFailed(String message, String trace) {
                        System.out.print("退出失败："+message);
                    }
                });
    }

}
