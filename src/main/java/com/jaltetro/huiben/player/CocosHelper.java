/*
 * Turns player events into broadcasts that only the app's own package receives. Each on* method
 * logs, fills an optional Bundle and calls sendBoard, and sendBoard adds the current play
 * parameters and book type through putCommondExtras. It then sends the intent with the application
 * context from AniBookPlayer. The auto-flip methods also save the chosen mode to
 * AniBookPlayerMMKV, and the completion and exit methods add the reading time from
 * ActivityStayTimer. exitPlayer broadcasts first and only then ends the player, either by killing
 * a matching process or by finishing the activity.
 */
package com.jaltetro.huiben.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.Keep;

import com.jaltetro.huiben.player.util.AniBookPlayerMMKV;
import com.jaltetro.huiben.player.util.ActivityStayTimer;

import java.util.List;

import logging.Logger2;

@Keep
public class CocosHelper {

    /**
     * sendBoard uses these strings as Intent actions, so receivers must filter on these exact
     * values.
     */
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_RESUME = "ACTION_RESUME";

    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_START_READ_FIRST_PAGE = "ACTION_START_READ_FIRST_PAGE";

    public static final String ACTION_FLIP_PAGE = "ACTION_FLIP_PAGE";
    public static final String ACTION_COMPLETED = "ACTION_COMPLETED";
    public static final String ACTION_EXIT_BOOK_PLAYER = "ACTION_EXIT_BOOK_PLAYER";
    public static final String ACTION_INTERACTION_CLICK = "ACTION_INTERACTION_CLICK";



    public static final String ACTION_TRY_READ_END = "ACTION_TRY_READ_END";
    public static final String ACTION_PLAY_ERROR = "ACTION_PLAY_ERROR";
    public static final String ACTION_SUB_LOADING_SUCCESS = "ACTION_SUB_LOADING_SUCCESS";
    public static final String ACTION_SUB_LOADING_ERROR = "ACTION_SUB_LOADING_ERROR";

    public static final String ACTION_OPEN_AUTO_FLIP_PAGE = "ACTION_OPEN_AUTO_FLIP_PAGE";
    public static final String ACTION_CLOSE_AUTO_FLIP_PAGE = "ACTION_CLOSE_AUTO_FLIP_PAGE";

    public static final String ACTION_RESTART = "ACTION_RESTART";

    /**
     * Keys for the Bundle extras attached to the broadcasts; a receiver reads each value back with
     * the same constant.
     */
    public static final String DATA_KEY_CURRENT_PAGE = "DATA_KEY_CURRENT_PAGE";
    public static final String DATA_KEY_COUNT_PAGE = "DATA_KEY_COUNT_PAGE";

    public static final String DATA_KEY_ERROR_MSG = "DATA_KEY_ERROR_MSG";
    public static final String DATA_KEY_ERROR_CODE = "DATA_KEY_ERROR_CODE";

    public static final String DATA_KEY_LOADING_TIME = "DATA_KEY_ERROR_CODE";

    public static final String DATA_KEY_READ_TIME = "DATA_KEY_READ_TIME";

    public static final String DATA_KEY_IS_READ_END = "DATA_KEY_IS_READ_END";

    public static final String DATA_KEY_PLAY_PARAMS = "DATA_KEY_PLAY_PARAMS";

    public static final String DATA_KEY_BOOK_TYPE = "DATA_KEY_BOOK_TYPE";
    public static final String DATA_KEY_READ_TYPE = "DATA_KEY_READ_TYPE";

    public static final int KEY_READ_TYPE_FULL = 1;
    public static final int KEY_READ_TYPE_TRY = 2;

    /**
     * Preference key that records whether auto page flipping is on: onOpenAutoFlipPage writes true
     * and onCloseAutoFlipPage writes false.
     */
    public static final String KEY_READ_MODE = "KEY_READ_MODE";


    public static void onStart() {
        Logger2.e("onStart");
        sendBoard(ACTION_START, null);
    }

    public static void onPlayError(String errorMsg, String errorCode) {
        Logger2.e("onPlayError");
        Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY_ERROR_MSG, errorMsg);
        bundle.putString(DATA_KEY_ERROR_CODE, errorCode);
        sendBoard(ACTION_PLAY_ERROR, bundle);
    }

    /**
     * Whenever current play parameters exist, putCommondExtras overwrites the bookType passed
     * here, since both use DATA_KEY_BOOK_TYPE.
     */
    public static void onStartReadFirstPageEvent(String bookType) {
        Logger2.e("onStartReadFirstPageEvent");
        Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY_BOOK_TYPE, bookType);
        sendBoard(ACTION_START_READ_FIRST_PAGE, bundle);
    }

    public static void onPause() {
        Logger2.e("onPause");
        sendBoard(ACTION_PAUSE, null);
    }

    public static void onResume() {
        Logger2.e("onPause");
        sendBoard(ACTION_RESUME, null);
    }

    public static void onSubLoadingError(int fileSize) {
        Logger2.e("onSubLoadingError");
        sendBoard(ACTION_SUB_LOADING_ERROR, null);
    }

    /**
     * The time is stored under DATA_KEY_ERROR_CODE, whose string equals that of
     * DATA_KEY_LOADING_TIME, so receivers can read it with either constant.
     */
    public static void onSubLoadingSuccess(long time) {
        Logger2.e("onSubLoadingSuccess");
        Bundle bundle = new Bundle();
        bundle.putLong(DATA_KEY_ERROR_CODE, time);
        sendBoard(ACTION_SUB_LOADING_SUCCESS, bundle);
    }

    public static void onInteractionClick() {
        Logger2.e("onOpenAutoFlipPage");
        sendBoard(ACTION_INTERACTION_CLICK, null);
    }

    public static void onOpenAutoFlipPage() {
        Logger2.e("onOpenAutoFlipPage");
        // The auto-flip choice is stored before the broadcast is sent, so the saved mode already
        // matches when the action goes out.
        AniBookPlayerMMKV.INSTANCE.putBoolean(KEY_READ_MODE,true);
        sendBoard(ACTION_OPEN_AUTO_FLIP_PAGE, null);
    }

    public static void onCloseAutoFlipPage() {
        Logger2.e("onCloseAutoFlipPage");
        AniBookPlayerMMKV.INSTANCE.putBoolean(KEY_READ_MODE,false);
        sendBoard(ACTION_CLOSE_AUTO_FLIP_PAGE, null);
    }

    public static void onTryReadEnd() {
        Logger2.e("onTryReadEnd");
        sendBoard(ACTION_TRY_READ_END, null);
    }

    public static void onBookReadCompletedEvent() {
        Logger2.e("onBookReadCompleteEvent");
        Bundle bundle = new Bundle();
        // Marks the book as fully read so receivers can tell this completion apart from an exit
        // that reports false.
        bundle.putBoolean(DATA_KEY_IS_READ_END,true);
        // Completion reads the running total with getCurrentTotal, whereas exitPlayer ends timing
        // with stopTiming.
        long readTime = ActivityStayTimer.INSTANCE.getCurrentTotal();
        Logger2.e("阅读完成，阅读时长 = %s" , readTime);
        bundle.putLong(DATA_KEY_READ_TIME, readTime);
        sendBoard(ACTION_COMPLETED, bundle);
    }

    public static void onFlipPageEvent(int curPage, int totalPage) {
        Logger2.e("onFlipPageEvent, curPage = %s, totalPage = %s", curPage, totalPage);
        Bundle bundle = new Bundle();
        // Page values pass through unchanged; for example onFlipPageEvent(3, 10) sends current
        // page 3 and page count 10.
        bundle.putInt(DATA_KEY_CURRENT_PAGE, curPage);
        bundle.putInt(DATA_KEY_COUNT_PAGE, totalPage);
        sendBoard(ACTION_FLIP_PAGE, bundle);
    }

    /**
     * Defaults to killing the player process and reporting the book as not fully read.
     */
    public static void exitPlayer(Activity context) {
        exitPlayer(context, true, false);
    }

    /**
     * putBoolean unboxes isReadCompleted, so passing null throws a NullPointerException before
     * anything is broadcast.
     */
    public static void exitPlayer(Activity activity, boolean isKillProcess, Boolean isReadCompleted) {
        Logger2.e("exitPlayer");
        Bundle bundle = new Bundle();
        bundle.putBoolean(DATA_KEY_IS_READ_END,isReadCompleted);
        PlayerParamsBean bean = AniBookPlayer.Companion.getCurPlayParams();
        if (bean != null) {
            // sendBoard puts the same bean under the same key again through putCommondExtras, so
            // the value is simply overwritten.
            bundle.putSerializable(DATA_KEY_PLAY_PARAMS, bean);
        }
        long readTime = ActivityStayTimer.INSTANCE.stopTiming();
        Logger2.e("退出，阅读时长 = %s" , readTime);
        bundle.putLong(DATA_KEY_READ_TIME, readTime);
        sendBoard(ACTION_EXIT_BOOK_PLAYER, bundle);

        // The exit broadcast has already gone out, so receivers get the reading time even when the
        // activity is null.
        if (activity == null) return;
        Logger2.e("killProcess");
        if (isKillProcess) {
            // If no matching process is found the pid stays -1, so nothing is killed and the
            // activity is not finished either.
            int pid = getProcessIdByName();
            if (pid != -1) {
                Process.killProcess(pid);
            }
        } else {
            activity.finish();
        }
    }


    /**
     * Scans the running processes for a name that contains either player process marker and
     * returns the first match's pid. It returns -1 when there is no application context or no
     * match.
     */
    private static int getProcessIdByName() {
        if (AniBookPlayer.Companion.getAppContext()  == null) {
            return -1;
        }
        int pid = -1;
        ActivityManager mActivityManager = (ActivityManager) AniBookPlayer.Companion.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo rapi : mList) {
            String processName = rapi.processName;
            Logger2.e("processname = " + processName + "pid = " + rapi.pid);
            if (processName.contains("AniBookProcess") || processName.contains("AniBookUnityProcess")) {
                pid = rapi.pid;
                return pid;
            }
        }
        return pid;
    }


    /**
     * Creates a Bundle when the caller passed null. If play parameters exist, it then adds the
     * book type tag and the parameter bean, replacing any caller value under those keys.
     */
    private static Bundle putCommondExtras(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        PlayerParamsBean bean = AniBookPlayer.Companion.getCurPlayParams();
        if (bean != null) {
            extras.putString(DATA_KEY_BOOK_TYPE, bean.getBookType().getTypeTag());
            extras.putSerializable(DATA_KEY_PLAY_PARAMS, bean);
        }
        return extras;
    }

    public static void sendBoard(String action, Bundle extras) {
        // The intent and its extras are built before the context check, so without an application
        // context the work is dropped and only a log line remains.
        Intent intent = new Intent(action);
        intent.putExtras(putCommondExtras(extras));
        Context context = AniBookPlayer.Companion.getAppContext();
        if (context == null) {
            Logger2.i("sendBoard error, app is null");
            return;
        }
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
