// Stand-in for the Ella reader SDK's Sentence (the SDK is not served): a sentence of a page the reader picked.
package com.quanozo.saassdk.data;

public class Sentence {
    public String text;

    /** The text has Chinese characters. */
    public static boolean isChinese(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.codePointAt(i));
            if (script == Character.UnicodeScript.HAN) return true;
        }
        return false;
    }
}
