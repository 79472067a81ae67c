// Stand-in for the Ella reader SDK's QuestResult (the SDK is not served): the answer to one question of a class.
package com.quanozo.saassdk.data;

public class QuestResult {
    public int index;
    public boolean right;
}
