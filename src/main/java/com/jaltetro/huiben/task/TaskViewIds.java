/*
 * Collects R.id values as constants of this holder, one field for each id. An id value names an id
 * rather than a view: the same R.id value is shared by every layout of the module that declares
 * that id. A lookup such as findViewById must therefore run on the root of the intended layout,
 * and it returns null when that layout lacks the id.
 */
package com.jaltetro.huiben.task;

import com.jaltetro.huiben.R;

/**
 * Maps the names its callers use to the app's resource ids (R), as the other *Ids holders do.
 */
public final class TaskViewIds {
    public static final int animation_view = R.id.animation_view;

    public static final int background_image = R.id.background_image;

    public static final int badge_image = R.id.badge_image;

    public static final int banner_image = R.id.banner_image;

    /**
     * btnClose, close and close_button are three distinct ids, and a view matches only the one its
     * own layout declares.
     */
    public static final int btnClose = R.id.btnClose;

    public static final int btnEnter = R.id.btnEnter;

    public static final int close = R.id.close;

    public static final int close_button = R.id.close_button;

    public static final int coin_image = R.id.coin_image;

    public static final int confirmButton = R.id.confirmButton;

    public static final int divider_view = R.id.divider_view;

    public static final int effect_view = R.id.effect_view;

    /**
     * enter and btnEnter are separate ids, in the same way as the close ids above.
     */
    public static final int enter = R.id.enter;

    public static final int exChangeButton = R.id.exChangeButton;

    public static final int exchange = R.id.exchange;

    /**
     * flow, record_flow and tag_flow are three separate ids, so each names its own view.
     */
    public static final int flow = R.id.flow;

    public static final int hint_text = R.id.hint_text;

    public static final int icon = R.id.icon;

    public static final int icon_image = R.id.icon_image;

    public static final int layer = R.id.layer;

    public static final int message_text = R.id.message_text;

    public static final int page_background = R.id.page_background;

    public static final int prizeText = R.id.prizeText;

    public static final int progress_text = R.id.progress_text;

    public static final int qr_code_image = R.id.qr_code_image;

    public static final int recordDate = R.id.recordDate;

    public static final int recordNum = R.id.recordNum;

    public static final int recordTitle = R.id.recordTitle;

    /**
     * The record_ ids share a prefix, but each is a distinct id.
     */
    public static final int record_container = R.id.record_container;

    public static final int record_decor_image = R.id.record_decor_image;

    public static final int record_empty_text = R.id.record_empty_text;

    public static final int record_flow = R.id.record_flow;

    public static final int record_group = R.id.record_group;

    public static final int record_icon = R.id.record_icon;

    public static final int record_image = R.id.record_image;

    public static final int record_list = R.id.record_list;

    public static final int record_name_text = R.id.record_name_text;

    public static final int record_status_text = R.id.record_status_text;

    public static final int record_time_text = R.id.record_time_text;

    public static final int record_tip_text = R.id.record_tip_text;

    public static final int record_title_image = R.id.record_title_image;

    public static final int record_title_text = R.id.record_title_text;

    public static final int reward_container = R.id.reward_container;

    public static final int rule_icon = R.id.rule_icon;

    public static final int tab_all_button = R.id.tab_all_button;

    public static final int tab_container = R.id.tab_container;

    public static final int tab_group = R.id.tab_group;

    public static final int tab_other_button = R.id.tab_other_button;

    public static final int tag_flow = R.id.tag_flow;

    /**
     * titleText and title_text are different ids, and looking a view up under the wrong one finds
     * nothing.
     */
    public static final int titleText = R.id.titleText;

    public static final int title_text = R.id.title_text;

    public static final int top_image = R.id.top_image;

    /**
     * The private constructor blocks instantiation, so the class serves only as a holder of
     * constants.
     */
    private TaskViewIds() {
    }
}
