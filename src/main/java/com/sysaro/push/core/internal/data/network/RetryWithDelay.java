/*
 * Retry policy shaped for RxJava's retryWhen. Each upstream error is logged and answered with a
 * timer of delay seconds, whose emission resubscribes the source. Once max retries are used up,
 * the error is passed on.
 */
package com.sysaro.push.core.internal.data.network;

import com.sysaro.push.core.internal.JoJoPushConstant;
import com.sysaro.push.core.internal.JoJoPushCore;
import com.sysaro.push.core.internal.log.LogLevel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int max;
    private final int delay;
    /**
     * Counts retries for the life of this instance and is never reset, so streams that share one
     * instance share one budget.
     */
    private int retryCount;

    public RetryWithDelay(int max, int delay) {
        this.max = max;
        this.delay = delay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {

                // With max 3, the first three errors each wait delay seconds and resubscribe, and
                // the fourth ends the stream with that error.
                if (++retryCount <= max) {
                    JoJoPushCore.Companion.getMe().log(LogLevel.ERROR, JoJoPushConstant.INSTANCE.getTAG(), "retry: " + throwable.getMessage());
                    return Observable.timer(delay, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
