/*
 * Holds one incoming bridge request from the page: the method name to dispatch, its parameters
 * keyed by name, an event id and an extra value, each exposed through a plain getter and setter.
 */
package cn.ralneza.android.core.base.webview.bean;

import java.util.Map;

public class JoJoJsRequestDataBean {
    private String method;
    private Map<String, Object> parameters;
    private String eventId;
    /**
     * Typed as Object, so it can hold any value passed along with the request.
     */
    private Object ext;

    public String getEventId() {
        return this.eventId;
    }

    public Object getExt() {
        return this.ext;
    }

    public String getMethod() {
        return this.method;
    }

    public Map<String, Object> getParameters() {
        return this.parameters;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }
}
