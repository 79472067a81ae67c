/*
 * Carries two lists of endpoint strings, for http and https, through a Parcel. writeToParcel
 * writes http and then https, and the Parcel constructor reads them in that order. There are no
 * getters or setters, so an instance made with the no-argument constructor keeps both lists null,
 * and toString is the only way to see them.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoggerEndpointsEntity implements Parcelable {
    public static final Creator<LoggerEndpointsEntity> CREATOR = new Creator<LoggerEndpointsEntity>() {
        @Override
        public LoggerEndpointsEntity createFromParcel(Parcel in) {
            return new LoggerEndpointsEntity(in);
        }

        @Override
        public LoggerEndpointsEntity[] newArray(int size) {
            return new LoggerEndpointsEntity[size];
        }
    };
    private ArrayList<String> http;
    private ArrayList<String> https;

    public LoggerEndpointsEntity() {
    }

    /**
     * A list written as null is read back as null.
     */
    protected LoggerEndpointsEntity(Parcel in) {
        http = in.createStringArrayList();
        https = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LoggerEndpointsEntity{" +
                "http=" + http +
                ", https=" + https +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(http);
        dest.writeStringList(https);
    }
}
