/*
 * Holds a logger URL string and three nested groups of integer settings, and carries them through
 * a Parcel. writeToParcel writes the URL first and then the three nested objects. The Parcel
 * constructor reads them back in that same sequence, and each nested class does the same for its
 * own ints. The parcel order is fixed only by these paired methods and does not follow the order
 * in which fields are declared, so any new field must go into both methods at the same position.
 */
package com.alleza.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceConfigEntity implements Parcelable {
    public static final Creator<ServiceConfigEntity> CREATOR = new Creator<ServiceConfigEntity>() {
        @Override
        public ServiceConfigEntity createFromParcel(Parcel in) {
            return new ServiceConfigEntity(in);
        }

        @Override
        public ServiceConfigEntity[] newArray(int size) {
            return new ServiceConfigEntity[size];
        }
    };
    private GingerSdkBean ginger_sdk;
    private GingerDynamicRouteBean ginger_dynamic_route;
    private GingerAppSdkBean ginger_app_sdk;
    /**
     * Starts as an empty string, so a new instance returns "" rather than null. The Parcel
     * constructor overwrites it with whatever was written, which may be null.
     */
    private String loggerUrl = "";

    public ServiceConfigEntity() {

    }


    /**
     * Reads the URL before the nested objects even though the fields are declared the other way
     * round. The sequence must match writeToParcel, not the declarations.
     */
    protected ServiceConfigEntity(Parcel in) {
        loggerUrl = in.readString();
        // Each nested object comes back null when a null was written, so callers of the getters
        // must handle a missing group.
        ginger_sdk = in.readParcelable(GingerSdkBean.class.getClassLoader());
        ginger_dynamic_route = in.readParcelable(GingerDynamicRouteBean.class.getClassLoader());
        ginger_app_sdk = in.readParcelable(GingerAppSdkBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GingerAppSdkBean getGinger_app_sdk() {
        return ginger_app_sdk;
    }

    public GingerDynamicRouteBean getGinger_dynamic_route() {
        return ginger_dynamic_route;
    }

    public GingerSdkBean getGinger_sdk() {
        return ginger_sdk;
    }

    public String getLoggerUrl() {
        return loggerUrl;
    }

    public void setGinger_app_sdk(GingerAppSdkBean ginger_app_sdk) {
        this.ginger_app_sdk = ginger_app_sdk;
    }

    public void setGinger_dynamic_route(GingerDynamicRouteBean ginger_dynamic_route) {
        this.ginger_dynamic_route = ginger_dynamic_route;
    }

    public void setGinger_sdk(GingerSdkBean ginger_sdk) {
        this.ginger_sdk = ginger_sdk;
    }

    public void setLoggerUrl(String loggerUrl) {
        this.loggerUrl = loggerUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loggerUrl);
        // writeParcelable also records the class name. The reader uses it, together with the class
        // loader passed in the constructor, to find the matching CREATOR.
        dest.writeParcelable(ginger_sdk, flags);
        dest.writeParcelable(ginger_dynamic_route, flags);
        dest.writeParcelable(ginger_app_sdk, flags);
    }


    /**
     * Two int settings, parcelled as is_auto_upload_crash_log and then log_level. A new instance
     * has both at zero.
     */
    public static class GingerSdkBean implements Parcelable {
        public static final Creator<GingerSdkBean> CREATOR = new Creator<GingerSdkBean>() {
            @Override
            public GingerSdkBean createFromParcel(Parcel in) {
                return new GingerSdkBean(in);
            }

            @Override
            public GingerSdkBean[] newArray(int size) {
                return new GingerSdkBean[size];
            }
        };
        private int is_auto_upload_crash_log;
        private int log_level;

        public GingerSdkBean() {
        }

        protected GingerSdkBean(Parcel in) {
            is_auto_upload_crash_log = in.readInt();
            log_level = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getIs_auto_upload_crash_log() {
            return is_auto_upload_crash_log;
        }

        public int getLog_level() {
            return log_level;
        }

        public void setIs_auto_upload_crash_log(int is_auto_upload_crash_log) {
            this.is_auto_upload_crash_log = is_auto_upload_crash_log;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(is_auto_upload_crash_log);
            dest.writeInt(log_level);
        }
    }

    /**
     * Its parcel order is log_level and then force_renew, the reverse of the field declarations.
     * The constructor and writeToParcel must keep that same order.
     */
    public static class GingerDynamicRouteBean implements Parcelable {
        public static final Creator<GingerDynamicRouteBean> CREATOR = new Creator<GingerDynamicRouteBean>() {
            @Override
            public GingerDynamicRouteBean createFromParcel(Parcel in) {
                return new GingerDynamicRouteBean(in);
            }

            @Override
            public GingerDynamicRouteBean[] newArray(int size) {
                return new GingerDynamicRouteBean[size];
            }
        };
        /**
         * Zero until a setter or the Parcel constructor assigns it.
         */
        private int force_renew;
        private int log_level;

        public GingerDynamicRouteBean() {
        }

        protected GingerDynamicRouteBean(Parcel in) {
            log_level = in.readInt();
            force_renew = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getForce_renew() {
            return force_renew;
        }

        public int getLog_level() {
            return log_level;
        }

        public void setForce_renew(int force_renew) {
            this.force_renew = force_renew;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(log_level);
            dest.writeInt(force_renew);
        }
    }

    /**
     * A single int setting; its parcel holds just that one int.
     */
    public static class GingerAppSdkBean implements Parcelable {
        public static final Creator<GingerAppSdkBean> CREATOR = new Creator<GingerAppSdkBean>() {
            @Override
            public GingerAppSdkBean createFromParcel(Parcel in) {
                return new GingerAppSdkBean(in);
            }

            @Override
            public GingerAppSdkBean[] newArray(int size) {
                return new GingerAppSdkBean[size];
            }
        };
        private int log_level;

        public GingerAppSdkBean() {
        }

        protected GingerAppSdkBean(Parcel in) {
            log_level = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getLog_level() {
            return log_level;
        }

        public void setLog_level(int log_level) {
            this.log_level = log_level;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the only value the Parcel constructor above reads back.
            dest.writeInt(log_level);
        }
    }
}
