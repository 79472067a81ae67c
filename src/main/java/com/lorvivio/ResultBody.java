/*
 * Holds an integer code and five strings (a message, three identifiers and a JSON text) and moves
 * them through a Parcel. writeToParcel writes the code first and then the five strings in a fixed
 * order, and the Parcel constructor reads them back in that same order. A new field must be added
 * to both methods at the same position. toString prints every field and puts each string in
 * quotes.
 */
package com.lorvivio;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultBody implements Parcelable {
    public static final Creator<ResultBody> CREATOR = new Creator<ResultBody>() {
        @Override
        public ResultBody createFromParcel(Parcel in) {
            return new ResultBody(in);
        }

        @Override
        public ResultBody[] newArray(int size) {
            return new ResultBody[size];
        }
    };
    /**
     * Zero on a new instance until setCode or the Parcel constructor sets it.
     */
    private int code;
    private String message;
    private String applicationId;
    private String requestId;
    private String recordId;
    private String json;

    public ResultBody() {
    }

    /**
     * Strings written as null are read back as null, so every getter except getCode may return
     * null.
     */
    protected ResultBody(Parcel in) {
        code = in.readInt();
        message = in.readString();
        applicationId = in.readString();
        requestId = in.readString();
        recordId = in.readString();
        json = in.readString();
    }

    public String getApplicationId() {
        return applicationId;
    }

    public int getCode() {
        return code;
    }

    public String getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(applicationId);
        dest.writeString(requestId);
        dest.writeString(recordId);
        dest.writeString(json);
    }

    @Override
    public String toString() {
        // Null strings print as the word null inside quotes, for example message='null'.
        return "ResultBody{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
