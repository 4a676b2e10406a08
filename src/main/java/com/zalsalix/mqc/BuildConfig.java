package com.zalsalix.mqc;

public final class BuildConfig {

}
