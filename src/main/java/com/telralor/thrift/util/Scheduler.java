/*
 * Runs an ApiClient method chosen by name on a new background thread and hands the outcome to a
 * listener on the main thread. The method is found by reflection, and the response's header is
 * read the same way. Status 0 in that header means success; anything else means failure.
 */
package com.telralor.thrift.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telralor.api1.tf.base.RespHeader;
import com.telralor.net.ApiClient;

import java.lang.reflect.Method;

public class Scheduler {

    /** Runs the ApiClient call of that name off the main thread and answers on the main thread. */
    public static class Task {

        private final String method;
        private final Object[] args;
        private final ThriftUtils.OnResultListener4Thrift listener;

        public Task(Context context, String method, Object[] args, ThriftUtils.OnResultListener4Thrift listener) {
            this.method = method;
            this.args = args;
            this.listener = listener;
        }

        public void execute() {
            // Each execute starts a new thread, and nothing limits how many run at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Object resp = call();
                    final RespHeader header = header(resp);
                    // Posted to the main looper so that the listener can touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (header != null && header.getStatus() == 0) {
                                listener.onSuccess2(resp);
                            } else {
                                // header is null when no method matched, the call threw, or the
                                // response has no getHeader, so onFailure must accept null.
                                listener.onFailure(header);
                            }
                        }
                    });
                }
            }).start();
        }

        private Object call() {
            ApiClient apiClient = ApiClient.getInstance();
            // Matches on name and parameter count only and takes the first match: "getAddresses"
            // with a zero-length args array matches the no-argument getAddresses. Argument types
            // are not checked, so a wrong type shows up as an invoke exception.
            for (Method m : ApiClient.class.getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    try {
                        // Exceptions thrown by the called method also land here and give null.
                        return m.invoke(apiClient, args);
                    } catch (Exception e) {
                        Logger.getInstance().error("Scheduler", "in call(), method=" + method, e);
                        return null;
                    }
                }
            }
            return null;
        }

        private static RespHeader header(Object resp) {
            if (resp == null) {
                return null;
            }
            try {
                // Works for any response type that exposes getHeader; a return value that is not a
                // RespHeader fails the cast and gives null.
                return (RespHeader) resp.getClass().getMethod("getHeader").invoke(resp);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
