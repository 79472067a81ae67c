package cn.ralneza.android.core.base.webview.bean;

/**
 * The answer handed back to the page for a bridge call, sent as JSON: status 200 for success,
 * a message, and data as a JSON string (or null when there is no payload).
 */
public class JoJoJsDataBean {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getData() {
        return this.data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
