/*
 * Process-wide holder of network availability: init registers a default-network callback with
 * ConnectivityManager whose onAvailable and onLost feed onChanged, while registerObserver and
 * unRegisterObserver edit the observer list. The list and flag are only touched in synchronized
 * methods of the single instance, because network callbacks arrive on a system thread rather than
 * the caller's.
 */
package com.brasano.common.utils.network_util.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.brasano.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听: watches the default network from init on and keeps the registered observers (the
 * activities, from onCreate to onDestroy). No observer method is declared in the app, so a change
 * is only recorded and logged.
 */
public class NetworkManager {

    /**
     * volatile lets the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkManager instance;

    private final List<Object> observers = new ArrayList<>();
    private boolean available;

    private NetworkManager() {
    }

    public static NetworkManager getDefault() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        // registerDefaultNetworkCallback needs API 24; each call adds another callback, so init
        // should run once per process.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                onChanged(true);
            }

            @Override
            public void onLost(Network network) {
                onChanged(false);
            }
        });
    }

    private synchronized void onChanged(boolean available) {
        // Only the latest event is kept: onLost after onAvailable leaves false.
        this.available = available;
        LogUtil.log("network", "available=" + available + ", observers=" + observers.size());
    }

    public synchronized void registerObserver(Object observer) {
        // Duplicates are found with equals, so registering the same activity twice keeps one entry
        // and one unRegisterObserver removes it.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }
}
