/*
 * Wraps the platform TextToSpeech engine. The constructor creates it with the application context,
 * and the TTSConfig is applied only when the engine reports a successful init. speak stops any
 * current speech and chooses Chinese or US English for each text using Sentence.isChinese.
 * stopSpeech stops speaking only while the engine is busy, and shutdown also releases the engine.
 */
package com.quanozo.saassdk;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;

import com.quanozo.saassdk.data.Sentence;
import com.quanozo.saassdk.tts.TTSConfig;

import java.util.Locale;

/**
 * 系统TTS朗读封装
 */
class EllaTTs {
    private TextToSpeech tts;

    public EllaTTs(final TTSConfig config) {
        // The engine initializes asynchronously; the config is applied later in the onInit
        // callback.
        tts = new TextToSpeech(SaasApp.getApplication(), status -> onInit(config, status));
    }

    public void stopSpeech() {
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }

    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Voice and engine package are set only when given, and pitch and rate only when positive, so
     * zero keeps the engine's default. The progress listener's callbacks do nothing.
     */
    private void applyConfig(TTSConfig config) {
        if (config != null) {
            Voice voice = config.voice;
            if (voice != null) {
                int ret = tts.setVoice(voice);
                ReaderUtils.logDebug("EllaTTs", "setVoice status =" + ret);
            }
            if (!TextUtils.isEmpty(config.enginePackageName)) {
                int ret = tts.setEngineByPackageName(config.enginePackageName);
                ReaderUtils.logDebug("EllaTTs", "setEngineByPackageName status =" + ret);
            }
            if (config.pitch > 0) {
                int ret = tts.setPitch(config.pitch);
                ReaderUtils.logDebug("EllaTTs", "setPitch status =" + ret);
            }
            if (config.speechRate > 0) {
                int ret = tts.setSpeechRate(config.speechRate);
                ReaderUtils.logDebug("EllaTTs", "setSpeechRate status =" + ret);
            }
        }

        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    private void onInit(TTSConfig config, int status) {
        // On ERROR the config is not applied and only a log line is written.
        if (status == TextToSpeech.ERROR) {
            Log.e("EllaTTs", "TTS init fail");
        } else {
            applyConfig(config);
        }
    }

    public void speak(String text) {
        // QUEUE_FLUSH below also drops queued text; the explicit stop ends the current utterance
        // first.
        if (tts.isSpeaking()) {
            tts.stop();
        }
        Locale locale;
        if (Sentence.isChinese(text)) {
            locale = Locale.CHINA;
        } else {
            locale = Locale.US;
        }
        int result = tts.setLanguage(locale);
        // When language data is missing or unsupported, nothing is spoken.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("EllaTTs", "language not supported or missing data");
        } else {
            // The current time in milliseconds serves as the utterance id.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
        }
    }

}
