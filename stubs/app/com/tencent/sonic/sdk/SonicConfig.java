/*
 * Stand-in for VasSonic (com.tencent.sonic.sdk.SonicConfig), written for this project: no registry
 * serves the library. Only what SonicEngine.createInstance needs.
 */
package com.tencent.sonic.sdk;

/**
 * Engine-wide settings. This stand-in has none to set.
 */
public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
