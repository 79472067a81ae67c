/*
 * Holds one string value and carries it through an Android Parcel. The Parcel constructor must
 * read back exactly what writeToParcel writes, so the two methods have to change together.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AppConfigEntity implements Parcelable {
    public static final Creator<AppConfigEntity> CREATOR = new Creator<AppConfigEntity>() {
        @Override
        public AppConfigEntity createFromParcel(Parcel in) {
            return new AppConfigEntity(in);
        }

        @Override
        public AppConfigEntity[] newArray(int size) {
            return new AppConfigEntity[size];
        }
    };
    private String baseic;

    public AppConfigEntity() {
    }

    protected AppConfigEntity(Parcel in) {
        // Reads the only value writeToParcel writes. A null string written there comes back as
        // null.
        baseic = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AppConfigEntity{" +
                "baseic='" + baseic + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseic);
    }
}
