/*
 * Robolectric calls these three lifecycle hooks around every test, and only afterTest does
 * anything. It polls the OkHttp dispatchers of the app's four Retrofit clients until none has a
 * running call or ten seconds pass.
 */
package com.obvotix.jiaxin;

import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.request.DeviceXTRetrofit;
import com.obvotix.jiaxin.request.DeviceXTRetrofit2;
import com.obvotix.jiaxin.request.LongTimeXTRetrofit;
import com.obvotix.jiaxin.request.XTRetrofit;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;

/**
 * The app as the tests run it (robolectric.properties). After each test it waits until the
 * requests that the test left running have ended: an answer that came later would be posted into
 * the next test's start-up, to screens of this one.
 */
public class TestMikaApplication extends MikaApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The ten-second cap lets afterTest return even with calls still running, so a request
        // that never ends cannot stall the run.
        long end = System.currentTimeMillis() + 10000;
        while (running() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt while waiting is rethrown unchecked, because afterTest declares no
                // exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    private static int running() {
        int count = 0;
        Class<?>[] clients = {XTRetrofit.class, LongTimeXTRetrofit.class, DeviceXTRetrofit.class, DeviceXTRetrofit2.class};
        for (Class<?> client : clients) {
            // Clients whose simple name starts with "Device" keep their OkHttpClient in
            // DEVICE_HTTP_CLIENT and the others in HTTP_CLIENT. These static fields are read by
            // reflection.
            String field = client.getSimpleName().startsWith("Device") ? "DEVICE_HTTP_CLIENT" : "HTTP_CLIENT";
            OkHttpClient http = ReflectionHelpers.getStaticField(client, field);
            // A null field means that client was never built and counts as zero. runningCallsCount
            // counts executing calls only, not those still waiting in the queue.
            count += http == null ? 0 : http.dispatcher().runningCallsCount();
        }
        return count;
    }
}
