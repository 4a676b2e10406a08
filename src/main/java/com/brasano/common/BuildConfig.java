package com.brasano.common;

public final class BuildConfig {
}
