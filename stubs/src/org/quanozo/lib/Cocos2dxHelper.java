// Stand-in for the Ella reader SDK's engine helper org.quanozo.lib.Cocos2dxHelper (the SDK is not served): the
// activity the reader engine draws in.
package org.quanozo.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity sActivity;
}
