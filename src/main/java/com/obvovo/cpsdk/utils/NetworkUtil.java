/*
 * A lazily made singleton registers one connectivity receiver on the application context in init
 * and removes it in release. Each broadcast re-reads the type with getNetType and calls the
 * listeners only when it differs from mLastType. The static helpers work without init and read the
 * current state on each call.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.obvovo.cpsdk.callback.INetworkChangeListener;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppContext;

/**
 * Watches the connection while the game runs and tells the listeners its kind: 0 mobile, 1 wifi,
 * -1 none. Also reads the carrier, the network type and the IPv6 address that requests send.
 */
public class NetworkUtil {
    public static final int NET_NONE = -1;
    public static final int NET_MOBILE = 0;
    public static final int NET_WIFI = 1;

    public static NetworkUtil mInstance;

    public Context mContext;
    /**
     * init seeds it from the current state, so a broadcast that repeats the known state notifies
     * nobody.
     */
    public int mLastType = NET_NONE;
    /**
     * Copy-on-write, so a listener may register or unregister from inside a callback without
     * breaking the loop in onReceive.
     */
    public List<INetworkChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int now = getNetType(context);
            int last = mLastType;
            // Only real changes pass: wifi to wifi is dropped, and wifi to none calls each
            // listener with (-1, 1).
            if (now == last) {
                return;
            }
            mLastType = now;
            for (INetworkChangeListener listener : mListeners) {
                listener.onNetWorkChangeListener(now, last);
            }
        }
    };

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized NetworkUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkUtil();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        // A non-null context marks the receiver as registered, so repeated init calls register it
        // only once; release makes init work again.
        if (mContext != null) {
            return;
        }
        // The application context is used, so the receiver stays registered after this activity
        // ends.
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
        // Adding the same listener twice has no effect; contains compares with equals.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterChangeListener(INetworkChangeListener listener) {
        mListeners.remove(listener);
    }

    public static int getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Every connected type other than wifi, ethernet for example, reports as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public static boolean isNetConnected(Context context) {
        return getNetType(context) != NET_NONE;
    }

    public static String getNetworkOperatorName() {
        return getCarrier();
    }

    public static String getNetworkTypeString() {
        return getNetworkType();
    }

    /**
     * The first global IPv6 address of this device, or "".
     */
    public static String getIpv6Address() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Loopback and link-local addresses are skipped; the first other IPv6 address
                    // in interface order wins, a unique-local one included.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress()) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        // Drops a scope suffix: "2001:db8::1%wlan0" becomes "2001:db8::1".
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while enumerating, such as a null interface list, falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The name of the SIM's network operator, or "".
     */
    public static String getCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return StringUtil.nullToEmpty(tm.getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The active network: "wifi", "2G", "3G", "4G", "5G", "" when unknown, "none" without one.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork(AppContext.getContext());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Subtypes not listed, such as NETWORK_TYPE_UNKNOWN, give ""; only NR counts as 5G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no ConnectivityManager or no active network; callers treat both as no
        // connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
