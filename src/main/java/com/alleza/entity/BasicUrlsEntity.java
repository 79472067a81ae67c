/*
 * Bundles an app config, a logger endpoint set and two endpoint sets into one Parcelable, so the
 * whole group travels in a single Parcel. writeToParcel writes each nested object with
 * writeParcelable, and the Parcel constructor reads them back in the same sequence. Adding or
 * reordering a field therefore means changing both methods together. The fourth entry is read as a
 * GingerEndpointsEntity and then moved list by list into a new StaticGingerEndpointsEntity.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Groups endpoint sets. The parcel holds four nested parcelables, written in the order appConfig,
 * gingerEndpoints, loggerEndpoints, staticGingerEndpoints.
 */
public class BasicUrlsEntity implements Parcelable {
    public static final Creator<BasicUrlsEntity> CREATOR = new Creator<BasicUrlsEntity>() {
        @Override
        public BasicUrlsEntity createFromParcel(Parcel in) {
            return new BasicUrlsEntity(in);
        }

        @Override
        public BasicUrlsEntity[] newArray(int size) {
            return new BasicUrlsEntity[size];
        }
    };
    private AppConfigEntity appConfig;
    private GingerEndpointsEntity gingerEndpoints;
    private LoggerEndpointsEntity loggerEndpoints;
    private StaticGingerEndpointsEntity staticGingerEndpoints;

    public BasicUrlsEntity() {
    }

    /**
     * The reads must follow the write sequence in writeToParcel exactly. Each readParcelable
     * returns null where a null was written, so any of the four fields may come back null.
     */
    protected BasicUrlsEntity(Parcel in) {
        appConfig = in.readParcelable(AppConfigEntity.class.getClassLoader());
        gingerEndpoints = in.readParcelable(GingerEndpointsEntity.class.getClassLoader());
        loggerEndpoints = in.readParcelable(LoggerEndpointsEntity.class.getClassLoader());
        // The static set has no CREATOR of its own: the inherited one rebuilds it as a
        // GingerEndpointsEntity, whose lists are copied over.
        GingerEndpointsEntity staticEndpoints = in.readParcelable(GingerEndpointsEntity.class.getClassLoader());
        // A null entry leaves staticGingerEndpoints null rather than creating an empty set.
        if (staticEndpoints != null) {
            staticGingerEndpoints = new StaticGingerEndpointsEntity();
            staticGingerEndpoints.setWs(staticEndpoints.getWs());
            staticGingerEndpoints.setWss(staticEndpoints.getWss());
            staticGingerEndpoints.setHttp(staticEndpoints.getHttp());
            staticGingerEndpoints.setHttps(staticEndpoints.getHttps());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AppConfigEntity getAppConfig() {
        return appConfig;
    }

    public GingerEndpointsEntity getGingerEndpoints() {
        return gingerEndpoints;
    }

    public LoggerEndpointsEntity getLoggerEndpoints() {
        return loggerEndpoints;
    }

    public StaticGingerEndpointsEntity getStaticGingerEndpoints() {
        return staticGingerEndpoints;
    }

    public void setAppConfig(AppConfigEntity appConfig) {
        this.appConfig = appConfig;
    }

    public void setGingerEndpoints(GingerEndpointsEntity gingerEndpoints) {
        this.gingerEndpoints = gingerEndpoints;
    }

    public void setLoggerEndpoints(LoggerEndpointsEntity loggerEndpoints) {
        this.loggerEndpoints = loggerEndpoints;
    }

    public void setStaticGingerEndpoints(StaticGingerEndpointsEntity staticGingerEndpoints) {
        this.staticGingerEndpoints = staticGingerEndpoints;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed here. writeParcelable records a null marker, which the Parcel
        // constructor turns back into null.
        dest.writeParcelable(appConfig, flags);
        dest.writeParcelable(gingerEndpoints, flags);
        dest.writeParcelable(loggerEndpoints, flags);
        dest.writeParcelable(staticGingerEndpoints, flags);
    }
}
