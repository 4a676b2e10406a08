/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicSessionConfig), written for this project: no
 * registry serves the library. Only the members the app calls.
 */
package com.tencent.sonic.sdk;

/**
 * Per-session settings. This stand-in has none to set.
 */
public class SonicSessionConfig {

    private SonicSessionConfig() {
    }

    public static class Builder {

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
