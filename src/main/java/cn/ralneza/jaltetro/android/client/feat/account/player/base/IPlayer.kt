package cn.ralneza.jaltetro.android.client.feat.account.player.base

import java.io.FileDescriptor

/**
 * Audio player used by the account pages (guide audio of the mini-program login).
 */
interface IPlayer {
    fun setDataSource(fd: FileDescriptor)

    fun setPlayerEventListener(listener: IPlayerEventListener?)

    fun prepareAsync()

    fun start()

    fun stop()

    fun reset()
}
