package com.brasano.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brasano.common.common.Constants;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicRuntime;

/**
 * 初始化服务: runs the start-up work off the main thread once per process start: the Logger
 * adapter and the SonicEngine that WebActivity uses.
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "com.brasano.common.service.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            initLogger();
            initSonic();
        }
    }

    /**
     * 日志: printed only while Constants.isDebug is true.
     */
    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .tag("brasano")
                .build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return Constants.isDebug;
            }
        });
    }

    /**
     * VasSonic引擎: WebActivity's SonicEngine.getInstance() needs it; a second call keeps the
     * first engine.
     */
    private void initSonic() {
        SonicEngine.createInstance(new SonicRuntime(getApplication()), new SonicConfig.Builder().build());
    }
}
