/*
 * Loads one reading plan's basic info, stages, weeks, books, read records and schedules, merges
 * them into a single mutable ReadPlanData and emits it on planDataFlow. refreshData is the entry
 * point: it stores the ad bean, then startRequestPlanData runs five loads concurrently and waits
 * for all of them. After that it assigns the basic message and the stages that
 * populateStageBookData builds; populateStageBookData keys the books by resId and calls buildBooks
 * for each week. Read records and schedules are refreshed through a lazily created wrapper that is
 * given this same planData instance.
 */
package com.jaltetro.huiben.plan.module

import api.ReadPlanApi
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.bean.AniBookResBean
import com.jaltetro.huiben.bean.SerializableJsonObject
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.plan.data.PlanBasicMessage
import com.jaltetro.huiben.plan.data.PlanBook
import com.jaltetro.huiben.plan.data.ReadPlanContent
import com.jaltetro.huiben.plan.data.ReadPlanData
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.data.ReadPlanWeek
import convert.GuideChain
import logging.Logger2 as Logger
import res.PlanOutlineStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 阅读计划数据仓库，负责封装数据加载、读书记录管理和状态刷新逻辑
 *
 * 功能：
 * 1. 加载基础信息、阶段数据、书籍数据、读书记录和日程数据
 * 2. 通过 SharedFlow 提供响应式数据
 * 3. 通过 ReadPlanRecordsAndSchedulesWrapper 提供阅读记录的数据流
 * 4. 组合数据并刷新状态
 *
 * @param scope 协程作用域
 * @param planId 计划 ID
 */
class ReadPlanRepository(
    private val scope: CoroutineScope,
    private val planId: String,
) {
    /** 当前计划数据，包含基础信息、阶段、书籍、阅读记录和日程 */
    var planData = ReadPlanData()
        /**
         * planData is never reassigned in this class, only mutated field by field, so the wrapper
         * and flow collectors keep seeing the same object.
         */
        private set

    /** 合并数据流，用于 UI 观察所有计划数据 */
    val planDataFlow = MutableSharedFlow<ReadPlanData>()

    /**
     * 阅读记录与日程包装器（延迟初始化）
     * 负责管理阅读记录和日程数据
     */
    private val wrapper by lazy {
        // Built on first access; it captures the current planData instance, which stays valid
        // because that instance is never replaced.
        ReadPlanRecordsAndSchedulesWrapper(planId, scope, planData)
    }

    /** 单条阅读记录实时流 */
    val readRecordsFlow get() = wrapper.recordFlow

    /** 阅读记录列表实时流 */
    val readRecordsListFlow get() = wrapper.recordsListFlow

    /**
     * 开始阅读记录的实时同步
     */
    fun startRecordsSync() = wrapper.attach()

    /**
     * 停止阅读记录的实时同步
     */
    fun stopRecordsSync() = wrapper.detach()

    /**
     * 将同一周的课文按顺序组装为 PlanBook 对象。
     */
    private fun buildBooks(
        week: ReadPlanWeek,
        stageId: String,
        planId: String,
        booksMap: Map<String, ReadPlanContent>,
        readRecords: List<ReadPlanReadRecord>
    ): List<PlanBook> {
        // Used only to test membership by resId; if two records share a resId, the later one wins,
        // which does not change the result.
        val readRecordsMap = readRecords.map { it.resId to it }.toMap()
        // A single dataMsg is built per week and passed to every book of that week; it carries the
        // week number formatted into the stage string.
        val dataMsg = SerializableJsonObject().apply {
            put(
                "ANALYSE_PLAN_BOOK_COURSE_STAGE", Utils.getApp().getString(PlanOutlineStrings.courseStage, week.weekNumber.toString())
            )
        }
        return buildList {
            week.booksBasicMessages
                .forEach { bm ->
                    if (bm.contentType == "HB") {
                        // The lookup uses the entry's contentId against a map keyed by book resId;
                        // a missing content or a null result from toPlanBook drops the entry
                        // silently.
                        val readContent = booksMap[bm.contentId]
                        val book = readContent?.let {
                            GuideChain.toPlanBook(it, planId, stageId, week.id.toString(), dataMsg)
                        }
                        book?.apply {
                            // A book counts as read when any record has its resId; a book with a
                            // null resId is always unread.
                            read = readRecordsMap[book.book?.resId] != null
                            add(this)
                        }
                    }
                }
        }
    }

    /**
     * 统一处理并发拉取每周数据，成功后返回所有阶段的数据，失败返回空集合
     */
    private suspend fun getPlanAllStagesMessage(): List<ReadPlanStage> {
        // 加载所有阶段
        val stages = PlanStagesRequest().loadAllStages(planId)
        // All week loads run concurrently and each returns a Boolean. If any one is false, the
        // whole result is empty: for example, with three stages and one failed week load, no stage
        // is returned at all. Otherwise the same stage objects that were passed to loadWeekList
        // are returned.
        return withContext(Dispatchers.Main) {
            val weekRequests = stages.map { stage ->
                async { PlanWeekRequest().loadWeekList(planId, stage) }
            }
            val results = weekRequests.awaitAll()
            if (results.any { result -> !result }) {
                return@withContext emptyList()
            }
            stages
        }
    }

    /**
     * 获取计划基础信息
     * 在 IO 线程中执行
     *
     * @return 计划基础信息对象，失败返回 null
     */
    private suspend fun getPlanBasicMessage(planId: String): PlanBasicMessage? =
        withContext(Dispatchers.IO) {
            try {
                supervisorScope {
                    // The call yields null when the result is unsuccessful or its data is null;
                    // any exception is logged and also turned into null, so this load never fails
                    // the combined wait.
                    val result = NetManager.instance.client().create(
                        ReadPlanApi::class.java
                    ).getPlanBasicMessage(planId)
                    // 视为请求成功且数据可用
                    if (result.isSuccess && result.data != null) {
                        Logger.e("get lastReadRecord is success")
                        return@supervisorScope result.data
                    } else {
                        Logger.i("getPlanBasicMessage has err,empty data=" + (result.data == null))
                        null
                    }
                }
            } catch (e: Exception) {
                Logger.logError(e)
                withContext(Dispatchers.Main) {
                    Logger.logError(e)
                    null
                }
            }
        }

    /**
     * 对阶段/周/(书，阅读记录)做两段式组装：
     * 1. 先从 books 构建 resId->ReadPlanContent 的映射（booksMap），过滤掉 resId 为空的书
     * 2. 再用 booksMap 与阅读记录为每个阶段的每一周组装 books
     *
     * 返回至少包含一周书籍的阶段列表
     */
    private fun populateStageBookData(
        books: List<AniBookResBean>,
        stages: List<ReadPlanStage>,
        readRecords: List<ReadPlanReadRecord>
    ): List<ReadPlanStage> {
        // With no books, every stage is dropped, because no week could get a book.
        if (books.isEmpty()) {
            Logger.i("books is empty")
            return mutableListOf()
        }

        // 两段式：第一步 过滤掉 resId 为空的书，构建 booksMap
        val filteredBooks = books.filter { book ->
            val resId = book.resId
            !resId.isNullOrEmpty()
        }

        // If resIds repeat, the last book wins; the filter above ensures resId is non-null here.
        val booksMap = filteredBooks.associateBy(
            keySelector = { it.resId!! },
            valueTransform = { dBk ->
                ReadPlanContent().apply {
                    contentType = "HB"
                    huibenResResp = dBk
                }
            })

        if (booksMap.isEmpty()) {
            Logger.i("populateStageBookData: booksMap is empty after filtering, returning empty list")
            return mutableListOf()
        }

        // 遍历阶段/周，拼装 Book
        val acc = mutableListOf<ReadPlanStage>()
        // The passed stages are mutated in place. For example, a stage whose weeks get 2 and 0
        // books keeps only the first week, and a stage whose weeks all get 0 books is left out of
        // the result.
        stages.forEach { stage ->
            stage.readPlanWeekList.forEach { week ->
                val planStageId = stage.id.toString()
                week.books = buildBooks(
                    week = week,
                    stageId = planStageId,
                    planId = planId,
                    booksMap = booksMap,
                    readRecords = readRecords
                )
            }
            // 移除那些 books 为空的 week
            stage.readPlanWeekList.removeAll { week -> week.books.isEmpty() }
            // 只保留 readPlanWeekList 不为空的阶段
            if (stage.readPlanWeekList.isNotEmpty()) {
                acc.add(stage)
            }
        }
        return acc
    }

    /** 刷新阅读记录 */
    private suspend fun refreshReadRecords() {
        wrapper.refreshRecords()
    }

    /** 刷新日程数据 */
    private suspend fun refreshSchedules() {
        wrapper.refreshSchedules()
    }

    /**
     * If any of the five jobs throws, awaitAll rethrows it and the assignments below are skipped,
     * so planData keeps its earlier basic message and stages.
     */
    private suspend fun startRequestPlanData() {
        withContext(Dispatchers.Main) {
            // 并发启动各数据源
            val msg = async { getPlanBasicMessage(planId) }
            val stages = async { getPlanAllStagesMessage() }
            val books = async { PlanBooksRequest().loadBooks(planId) }
            // 刷新阅读记录与日程
            val readRecords = async { refreshReadRecords() }
            val schedules = async { refreshSchedules() }

            // The wait must finish before populateStageBookData, which reads planData.readRecords
            // after the record refresh has completed.
            awaitAll(msg, stages, books, readRecords, schedules)

            // 组装基础信息
            planData.planBasicMessage = msg.await()
            //组装阶段和book到week中
            planData.stages = populateStageBookData(
                books = books.await(), stages = stages.await(), readRecords = planData.readRecords
            )
        }
    }

    /**
     *  统一刷新流程：
     *  1. 并发拉取所有数据
     *  2. 组合数据并触发 UI 更新
     */
    suspend fun refreshData(adBean: WxH5AdBean?) {
        // With an empty planId, nothing is loaded and adBean is not stored; the unchanged planData
        // is still emitted so observers receive a value.
        if (planId.isEmpty()) {
            Logger.log("planId is empty")
            planDataFlow.emit(planData)
            return
        }
        planData.adBean = adBean
        startRequestPlanData()
        // MutableSharedFlow() has no replay or buffer, so emit suspends until current collectors
        // take the value, and the value is lost if nobody is collecting.
        planDataFlow.emit(planData)
    }
}
