package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvovo.cpsdk.callback.INetworkChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.NetworkUtil2;

/**
 * Watches the connection while the game runs and tells the listeners its kind: 0 mobile, 1 wifi,
 * -1 none.
 */
public class NetworkUtil {
    public static final int NET_NONE = -1;
    public static final int NET_MOBILE = 0;
    public static final int NET_WIFI = 1;

    public static NetworkUtil mInstance;

    public Context mContext;
    public int mLastType = NET_NONE;
    public List<INetworkChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int now = getNetType(context);
            int last = mLastType;
            if (now == last) {
                return;
            }
            mLastType = now;
            for (INetworkChangeListener listener : mListeners) {
                listener.onNetWorkChangeListener(now, last);
            }
        }
    };

    public static synchronized NetworkUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkUtil();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        if (mContext != null) {
            return;
        }
        mContext = activity.getApplicationContext();
        mLastType = getNetType(mContext);
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void release() {
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
        mListeners.clear();
    }

    public void registerChangeListener(INetworkChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterChangeListener(INetworkChangeListener listener) {
        mListeners.remove(listener);
    }

    public static int getNetType(Context context) {
        NetworkInfo info = NetworkUtil2.getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public static boolean isNetConnected(Context context) {
        return getNetType(context) != NET_NONE;
    }

    public static String getNetworkOperatorName() {
        return NetworkUtil2.getCarrier();
    }

    public static String getNetworkTypeString() {
        return NetworkUtil2.getNetworkType();
    }
}
