// Stand-in for the Ella reader SDK's TTSConfig (the SDK is not served): how subtitles are read aloud.
package com.quanozo.saassdk.tts;

import android.speech.tts.Voice;

public class TTSConfig {
    public Voice voice;
    public String enginePackageName;
    public float pitch;
    public float speechRate;
}
