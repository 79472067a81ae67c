// Stand-in for the Xiaomi MiPush SDK (not served): a pushed message with its extra key/values.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * setExtra clears the one extra map and copies the given values into it (null just clears), and
 * getExtra hands back that same live map.
 */
public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String title;
    private String description;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> values) {
        extra.clear();
        if (values != null) {
            extra.putAll(values);
        }
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", content=" + content + ", extra=" + extra + "}";
    }
}
