/*
 * Started service that keeps the float window running. On creation it registers a
 * FloatWindowReceiver for close-system-dialogs, connectivity, screen-off and screen-on broadcasts,
 * initializes SystemConst, and passes its process id, package name and class name to
 * MonitorUtil.startMonitor. The first start command creates a 500 ms timer and a one-minute timer,
 * and both run immediately; destroy cancels both timers and unregisters the receiver. The static
 * floatEnabled and screenOff flags are shared with the handler, listener and receiver code. onBind
 * returns null, so clients start and stop the service rather than bind to it.
 */
package com.melnoto.yirecycle.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import com.biappstore.appmonitor.MonitorUtil;
import com.melnoto.android.config.SystemConst;
import com.melnoto.yirecycle.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 悬浮窗服务
 */
public class FloatWindowService extends Service {

    /** 监听广播 */
    private FloatWindowReceiver receiver;

    /** 悬浮窗是否可用，清理内存过程中为false */
    public static boolean floatEnabled = true;

    /** 屏幕是否处于灭屏状态 */
    public static boolean screenOff = false;

    /* 告知监控引擎的标识 */
    final String tag = FloatWindowService.class.getName();

    /* 每500毫秒执行一次的定时器 */
    private Timer refreshTimer;
    /* 每分钟执行一次的定时器 */
    private Timer memoryTimer;


    public FloatWindowService() {}

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }

    @Override
    public void onCreate() {
        initReceiver();

        SystemConst.init(this.getApplicationContext(), getResources().getString(R.string.app_dir_name));

        super.onCreate();

        this.pid = android.os.Process.myPid();

        // 将必要信息告知监控引擎
        MonitorUtil.startMonitor(this.pid, SystemConst.packageName, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != refreshTimer) {
            // cancel ends the timer's thread and drops its scheduled tasks.
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (null != memoryTimer) {
            memoryTimer.cancel();
            memoryTimer = null;
        }
        destroyReceiver();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        // The null checks make repeated start commands harmless: the timers are built on the first
        // call, and later calls only reach the default return.
        if (null == refreshTimer) {
            refreshTimer = new Timer();
            // Fixed-rate scheduling with zero delay runs the first task at once and then every 500
            // ms, running late tasks sooner to keep the average rate.
            refreshTimer.scheduleAtFixedRate(new com.melnoto.yirecycle.floatwindow.RefreshTask(this), 0, 500);
        }
        if (null == memoryTimer) {
            memoryTimer = new Timer();
            // 每分钟执行一次
            memoryTimer.scheduleAtFixedRate(new com.melnoto.yirecycle.floatwindow.MemoryRefreshTask(this), 0, 1000 * 60);
        }
        // The inherited onStartCommand returns the platform's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 循环刷新任务
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            FloatWindowService.this.handler.sendEmptyMessage(R.id.rl_app_function);
        }
    }

    /* 每分钟执行一次的刷新任务 */
    private class MemoryRefreshTask extends TimerTask {
        @Override
        public void run() {
            if (null != FloatWindowManager.smallWindow) {
                FloatWindowService.this.handler.sendEmptyMessage(R.id.rl_sys_function);
            }
        }
    }

    private final int refreshDelay = 1000;

    Handler handler = new ServiceHandler(this);

    /* 内存用量 */
    private final int memoryTextId = R.id.tv_memory;
    /* 网络按钮 */
    private final int netButtonId = R.id.btn_net;
    /* 亮度调节按钮 */
    private final int lightButtonId = R.id.btn_light;
    /* 振动按钮 */
    private final int shockButtonId = R.id.btn_shock;

    /* 小悬浮窗的布局文件 */
    private final int layoutId = R.layout.view_small_float_window;

    private int pid = -1;

    /**
     * The null check keeps a second call from registering a duplicate receiver; destroyReceiver
     * clears the field so registration can happen again.
     */
    private void initReceiver() {
        if (null == receiver) {
            receiver = new FloatWindowReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);

            registerReceiver(receiver, filter);
        }
    }

    private void destroyReceiver() {
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
