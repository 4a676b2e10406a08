/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicEngine), written for this project: no registry
 * serves the library. Only the members the app calls.
 */
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the sessions for pages. createInstance must run once (at app start) before getInstance;
 * this stand-in needs nothing from the runtime or the config.
 */
public class SonicEngine {

    private static SonicEngine instance;

    /** Sessions created ahead of their page by preCreateSession, by url. */
    private final Map<String, SonicSession> preloadedSessions = new HashMap<>();

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    /** @throws IllegalStateException if createInstance has not run */
    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    /** Makes the session for url now, for a later createSession; false if one is waiting already. */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (preloadedSessions.containsKey(url)) {
            return false;
        }
        preloadedSessions.put(url, new SonicSession(url, sessionConfig));
        return true;
    }

    /** The session for url: the pre-created one if there is one, else a new one. */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        SonicSession session = preloadedSessions.remove(url);
        return session != null ? session : new SonicSession(url, sessionConfig);
    }
}
