/*
 * Provides one shared instance, created on the first call to getInstance through a nested holder
 * class. Its private constructor creates a single-thread executor.
 */
package com.mivezo.record;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StreamAudioPlayer {

    /**
     * An AtomicBoolean, so threads can read and change it without locking; it starts false.
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    private ExecutorService executor;
    private StreamAudioPlayer() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static StreamAudioPlayer getInstance() {
        return StreamAudioPlayer.SingletonHolder2.instance;
    }

    private static final class SingletonHolder2 {
        private static final StreamAudioPlayer instance = new StreamAudioPlayer();
    }

    private PLAY_STATUS status = PLAY_STATUS.INIT;


    public enum PLAY_STATUS {
        INIT, START, STOP, RESTART
    }
}
