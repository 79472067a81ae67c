package com.jaltetro.huiben.task;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class TaskLayoutIds {
    public static final int exChangeItem = R.layout.ex_change_item;

    public static final int itemExchangeRecord = R.layout.item_exchange_record;

    public static final int taskFragmentTaskList = R.layout.task_fragment_task_list;

    public static final int task_dialog_ex_change_enter = R.layout.task_dialog_ex_change_enter;

    private TaskLayoutIds() {
    }
}
