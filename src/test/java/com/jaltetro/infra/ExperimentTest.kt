/*
 * Starts ExperimentManager against StubServerProcess with a context that carries deviceId d1. The
 * upgrade factories are then resolved on a worker thread. The flags served must pick
 * OldUpgradeExperiment and upgrade info for version 3.0.0.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import cn.ralneza.android.core.base.experiment.manager.ExperimentManager
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.EvaluationContext
import cn.ralneza.jaltetro.android.common.upgrade.ab.OldUpgradeExperiment
import cn.ralneza.jaltetro.android.common.upgrade.ab.StrategyExperimentFactory
import cn.ralneza.jaltetro.android.common.upgrade.ab.UpgradeExperimentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/** A/B experiments: flags resolved by the flag server (stubs/server/data/flags.tsv) choose the upgrade strategy. */
@RunWith(RobolectricTestRunner::class)
class ExperimentTest {

    @Test
    fun theUpgradeExperimentsFollowTheFlagServer() {
        val base = StubServerProcess.start()
        // The last argument is a lambda that supplies the evaluation context, here with deviceId
        // set to d1.
        ExperimentManager.init(RuntimeEnvironment.getApplication(), base, { EvaluationContext().apply { put("deviceId", "d1") } })
        val pool = Executors.newSingleThreadExecutor()
        // remote flags are never read on the main thread
        val strategy = pool.submit<Any> { StrategyExperimentFactory().instance() }.get()
        assertTrue(strategy is OldUpgradeExperiment)
        // blockingFirst waits on the worker thread for the first upgrade info emitted.
        val info = pool.submit<Any> { UpgradeExperimentFactory.getUpgradeInfo().blockingFirst() }.get()
        assertEquals("3.0.0", (info as cn.ralneza.jaltetro.android.common.upgrade.ab.UpgradeInfo).version)
        // The single worker thread is shut down when done.
        pool.shutdown()
    }
}
