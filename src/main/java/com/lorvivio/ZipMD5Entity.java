/*
 * Collects resource file paths from a fixed folder layout and keeps a small JSON record of string
 * values in SharedPreferences. addResourcePathList walks two directory levels under the eval
 * subfolder of the given folder and gathers paths, filtered by the OffLineSourceEnum value.
 * saveMD5 writes the JSON record under the preference key ssound_sdk. The String constructor
 * parses the isSaveSuccess and zipMD5 entries of such a record, loadMD5 reads any other key, and
 * getJSONLength counts the entries left once those two are removed. Only zipMD5 and isSaveSuccess
 * go through a Parcel.
 */
package com.lorvivio;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.SdkLogger;

public class ZipMD5Entity implements Parcelable {


    private static final String TAG = "ZipMD5Entity";
    public String zipMD5;
    public boolean isSaveSuccess = false;
    public JSONObject resourceJson;
    public OffLineSourceEnum shareType;


    /**
     * Adds to the list the caller passes in and never clears it, so calling it twice on one list
     * adds duplicates. A missing or unreadable folder gives a null listing and is skipped
     * silently, which leaves the list empty or partial. Plain files directly under eval are
     * ignored.
     */
    private static void addResourcePath(File file, List<String> set, OffLineSourceEnum shareType) {
        File file2 = new File(file.getAbsoluteFile() + "/eval/");

        File[] childFiles = file2.listFiles();
        if (childFiles == null) return;
        for (int i = 0; i < childFiles.length; i++) {
            File childFile = childFiles[i];
            if (childFile.isDirectory()) {
                File[] childFiles2 = childFile.listFiles();
                SdkLogger.i(TAG, "childFile'name: " + childFile.getName() + ", childFiles2!=null: " + (childFiles2 != null));
                if (childFiles2 == null) continue;
                for (int j = 0; j < childFiles2.length; j++) {
                    File file1 = childFiles2[j];
                    if (file1 == null) continue;

                    String name = file1.getName();
                    if (name.startsWith("simple_dict") || name.startsWith("version") || name.startsWith("ssd_auth_file"))
                        continue;
                    // A null shareType makes this enum switch throw NullPointerException. A value
                    // with no matching case adds nothing.
                    switch (shareType) {
                        case SOURCE_BOTN:
                            // A directory adds its direct children, files or folders, without
                            // going deeper, while a file adds its own path. For example,
                            // eval/a/b/c.txt adds the path of c.txt, and eval/a/d.txt adds the
                            // path of d.txt.
                            if (file1.isDirectory()) {
                                File[] childFiles3 = file1.listFiles();
                                SdkLogger.i(TAG, "SOURCE_BOTN。file'name: " + childFile.getName() + ", childFiles3!=null: " + (childFiles3 != null));
                                if (childFiles3 != null) {
                                    for (int k = 0; k < childFiles3.length; k++) {
                                        set.add(childFiles3[k].getPath());
                                    }
                                }
                            } else {
                                set.add(file1.getPath());
                            }
                            break;
                        case SOURCE_CH:
                            // continue moves on to the next entry of the inner for loop, not just
                            // out of the switch. An entry named eng_x is left out for this source,
                            // and chn-prefixed names are left out below in the same way.
                            if (name.startsWith("eng")) continue;
                            if (file1.isDirectory()) {
                                File[] childFiles3 = file1.listFiles();
                                SdkLogger.i(TAG, "SOURCE_CH。file'name: " + childFile.getName() + ", childFiles3!=null: " + (childFiles3 != null));
                                if (childFiles3 != null) {
                                    for (int k = 0; k < childFiles3.length; k++) {
                                        set.add(childFiles3[k].getPath());
                                    }
                                }
                            } else {
                                set.add(file1.getPath());
                            }
                            break;
                        case SOURCE_EN:
                            if (name.startsWith("chn")) continue;
                            if (file1.isDirectory()) {
                                File[] childFiles3 = file1.listFiles();
                                SdkLogger.i(TAG, "SOURCE_EN。file'name: " + childFile.getName() + ", childFiles3!=null" + (childFiles3 != null));
                                if (childFiles3 != null) {
                                    for (int k = 0; k < childFiles3.length; k++) {
                                        set.add(childFiles3[k].getPath());
                                    }
                                }
                            } else {
                                set.add(file1.getPath());
                            }
                            break;
                    }
                }
            }

        }
    }

    public static List<String> addResourcePathList(File file, OffLineSourceEnum shareType) {
        List<String> list = new ArrayList<>();
        addResourcePath(file, list, shareType);
        return list;
    }


    /**
     * Empty or malformed input leaves the defaults in place: isSaveSuccess false and zipMD5 null.
     * A missing key gives false or an empty string from the opt calls.
     */
    private void paraseMD5(String data) {
        if (TextUtils.isEmpty(data))
            return;
        JSONObject object = null;
        try {
            object = new JSONObject(data);
            isSaveSuccess = object.optBoolean("isSaveSuccess");
            zipMD5 = object.optString("zipMD5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the comma-separated pieces of the JSON text after dropping the two status keys. This
     * equals the number of remaining entries only when no value contains a comma. For example,
     * {"a":"1","b":"2","zipMD5":"x"} gives 2. An empty object still gives 1, and unparsable text
     * gives 0.
     */
    public int getJSONLength(String str) {
        JSONObject obj;
        try {
            obj = new JSONObject(str);
            if (obj.has("isSaveSuccess")) {
                obj.remove("isSaveSuccess");
            }
            if (obj.has("zipMD5")) {
                obj.remove("zipMD5");
            }
            String[] arr = obj.toString().split(",");
            return arr.length;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns an empty string when the key is missing or the text is not valid JSON.
     */
    public String loadMD5(String md5, String key) {
        JSONObject object = null;
        String zipMD5 = "";
        try {
            object = new JSONObject(md5);
            zipMD5 = object.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return zipMD5;
    }

    /**
     * Changes the caller's JSONObject in place before storing it, so that object afterwards holds
     * the three new entries. apply writes to disk asynchronously, and a JSONException from any put
     * skips the save.
     */
    public void saveMD5(JSONObject jsonObject, SharedPreferences mSharedPreferences, String key, String md5, String zipMD5) {
        JSONObject object = jsonObject;
        try {
            object.put(key, md5);
            object.put("isSaveSuccess", true);
            object.put("zipMD5", zipMD5);
            mSharedPreferences.edit().putString("ssound_sdk", object.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ZipMD5Entity(){

    }

    public ZipMD5Entity(String data) {
        paraseMD5(data);
    }


    @Override
    public String toString() {
        return "ZipMD5Entity{" +
                "shareType=" + shareType +
                ", resourceJson=" + resourceJson +
                ", zipMD5='" + zipMD5 + '\'' +
                ", isSaveSuccess=" + isSaveSuccess +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * resourceJson and shareType are not written, so they come back null after a Parcel round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zipMD5);
        dest.writeByte(this.isSaveSuccess ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel writes: the string, then one byte where any nonzero value
     * means true.
     */
    protected ZipMD5Entity(Parcel in) {
        this.zipMD5 = in.readString();
        this.isSaveSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ZipMD5Entity> CREATOR = new Parcelable.Creator<ZipMD5Entity>() {
        @Override
        public ZipMD5Entity createFromParcel(Parcel source) {
            return new ZipMD5Entity(source);
        }

        @Override
        public ZipMD5Entity[] newArray(int size) {
            return new ZipMD5Entity[size];
        }
    };
}
