/*
 * Handles the outcome of a Tinker patch attempt. A null result is logged and dropped. Otherwise
 * temporary patch files are cleared, and either a failure broadcast is sent or the success path
 * runs. On success, the raw patch file is deleted and a success broadcast is sent. If
 * checkIfNeedKill asks for it, the process is ended, either at once or through a screen-state
 * callback, depending on TinkerManager.isReleaseBuild.
 */
package com.jaltetro.huiben.hotfix;

import android.content.Intent;
import android.os.Process;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import common.core.app.hotfix.patch.PatchFileHelper;

import logging.Logger2;

import java.io.File;

public class SampleResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            Logger2.error("SampleResultService received null result!!!!");
            return;
        }
        Logger2.debug("SampleResultService receive result: %s", result.toString());

        // Runs before the success check, so temporary files are cleared after both successful and
        // failed attempts.
        PatchFileHelper.clearTempFiles(getApplicationContext());

        if (result.isSuccess) {
            Logger2.info("补丁加载成功");
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            TinkerManager tinkerManager=TinkerManager.INSTANCE;
            // Broadcasts success before any kill decision, so the intent is queued even when the
            // process is ended right after.
            sendBroadcast(new Intent("ACTION_PATH_SUCCESS"));
            if (checkIfNeedKill(result)) {
                // isReleaseBuild is true when the app is not in the foreground: then it is killed at
                // once; in the foreground the kill waits for the screen to go off.
                if (tinkerManager.isReleaseBuild()) {
                    Logger2.debug("it is in background, just restart process");
                    killApp();
                } else {
                    // restart once the screen state changes
                    Logger2.debug("tinker wait screen to restart process");
                    // Hands restartProcess to ScreenState as a callback instead of killing now, so
                    // the process keeps running until that callback fires.
                    new TinkerManager.ScreenState(getApplicationContext(), () -> restartProcess());
                }
            } else {
                // Reached when checkIfNeedKill returns false, so the process keeps running.
                Logger2.debug("I have already install the newly patch version!");
            }
        } else {
            // Failure path: the raw patch file is kept, and only the failure action is broadcast.
            Logger2.info("补丁打包失败");
            sendBroadcast(new Intent("ACTION_PATH_FAIL"));
        }
    }

    /**
     * Callback target for ScreenState, and it ends the process exactly as killApp does.
     */
    private void restartProcess() {
        killApp();
    }

    private void killApp() {
        Logger2.debug("app is background now, i can kill quietly");
        // Ends the calling process by its own pid.
        Process.killProcess(Process.myPid());
    }
}
