package plancontent

/**
 * A piece of reading-plan content whose read state is marked from the plan's read records
 * (ReadPlanRecordManager matches a record by plan id and content id).
 */
interface PlanContentReadState {
    fun contentId(): String
    fun bookType(): String
    fun isRead(): Boolean
    fun setRead(isRead: Boolean)
    fun getPlanId(): String
}
