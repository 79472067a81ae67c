/*
 * Receives the outcome of a Tinker patch install, reports it, and tells the rest of the app
 * through broadcasts. On success it deletes the raw patch file and sends ACTION_PATH_SUCCESS. When
 * the inherited checkIfNeedKill asks for it, it ends the process, either at once or later through
 * a TinkerManager.ScreenState callback. On failure it only broadcasts ACTION_PATH_FAIL.
 */
package com.jaltetro.huiben.service.hotfix;

import android.content.Intent;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import logging.Logger2;
import reporting.PatchReporter;

import java.io.File;

/**
 * 补丁安装结果回调
 */
public class SampleResultService extends DefaultTinkerResultService {

    /**
     * 关闭进程
     */
    private void killProcessQuietly(){
        Logger2.log("app is background now, i can kill quietly");
        // Killing our own pid ends the process, so nothing after this call in the caller runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 屏幕状态回调时关闭进程
     */
    private void restartOnScreenOff() {
        killProcessQuietly();
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        if (null == result) {
            Logger2.warn("SampleResultService received null result!!!!");
            return;
        }
        Logger2.log("SampleResultService receive result: %s", result.toString());
        // Reporting happens before the success check, so failed installs are reported too.
        PatchReporter.report(getApplicationContext());
        if (result.isSuccess) {
            Logger2.log("补丁加载成功");

            // 删除原始补丁文件
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            // 发送广播
            Intent intent = new Intent("ACTION_PATH_SUCCESS");
            sendBroadcast(intent);

            // 需要时结束进程以加载新补丁
            if (checkIfNeedKill(result)) {
                if (TinkerManager.INSTANCE.isEnabled()) {
                    Logger2.log("it is in background, just restart process");
                    killProcessQuietly();
                } else {
                    Logger2.log("tinker wait screen to restart process");
                    // The callback is bound to this service, so restartOnScreenOff kills the
                    // process only when ScreenState invokes it.
                    new TinkerManager.ScreenState(getApplicationContext(), this::restartOnScreenOff);
                }
            } else {
                Logger2.log("I have already install the newly patch version!");
            }
        } else {
            Logger2.log("补丁打包失败");
            Intent intent = new Intent("ACTION_PATH_FAIL");
            sendBroadcast(intent);
        }
    }
}
