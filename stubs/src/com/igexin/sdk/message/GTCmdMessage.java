// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): result of a command (action 10010 = bind alias,
// 10011 = unbind alias).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
}
