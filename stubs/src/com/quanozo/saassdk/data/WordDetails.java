// Stand-in for the Ella reader SDK's WordDetails (the SDK is not served): a translated word.
package com.quanozo.saassdk.data;

public class WordDetails {
    public String explains;
    public String initial;
    public String phonetic;
    public String ukPhonetic;
    public String ukSpeech;
    public String usPhonetic;
    public String usSpeech;
    public String word;
    public String wordDesc;
    public String chSpeech;
}
