// Stand-in for the OPPO/Heytap push SDK (not served): a pass-through data message.
package com.heytap.msp.push.mode;

/**
 * Keeps only four fields, fewer than the SDK's DataMessage carries.
 */
public class DataMessage {
    private String messageID;
    private String taskID;
    private String title;
    private String content;

    public String getMessageID() { return messageID; }
    public void setMessageID(String messageID) { this.messageID = messageID; }
    public String getTaskID() { return taskID; }
    public void setTaskID(String taskID) { this.taskID = taskID; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        return "DataMessage{messageID=" + messageID + ", taskID=" + taskID + ", title=" + title + ", content=" + content + "}";
    }
}
