/*
 * Turns a layout resource id plus a tagged root view into the matching binding object, for 132
 * layouts in the ad, base, app, dev, home, plan, rank, search, service, story, task, user, web and
 * widget packages plus the upgrade dialog. A layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local number from 1 to 132. The switch on that number checks the root's tag string and builds
 * the Impl, and an id not in the table gives null. getLayoutId runs the other way, from tag to id.
 * The constants, puts, cases and tag keys follow one order and must change together.
 */
package com.jaltetro.huiben;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper: the data-binding layouts that no module mapper names (user, task, dev, plan and
 * the app's own screens among them). The module mappers are joined by androidx.databinding.DataBinderMapperImpl.
 * Written by tools/databinding_gen.py from the Impl classes in the build; run it again when one comes in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout outside this table. A layout given 0 could not be told
   * apart from a miss, and its binding would never be built. The numbers run from 1 to 132 without
   * gaps, in the same order as the puts, the cases and the tag keys below.
   */
  private static final int LAYOUT_FRAGMENT_DIALOG_UPGRADE = 1;
  /**
   * Eighteen ad-package layouts take numbers 2 to 19, and their cases build classes under
   * com.jaltetro.huiben.ad.databinding. A new layout needs a number that is distinct and positive
   * but not necessarily the next one in sequence. Two constants with equal values cannot both be
   * case labels, because Java rejects duplicate case labels at compile time.
   */
  private static final int LAYOUT_AD_ACTIVITY_AGE_DIVISION = 2;
  private static final int LAYOUT_AD_ACTIVITY_AGE_DIVISION_FINISH = 3;
  private static final int LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION = 4;
  private static final int LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION_RECOMMEND = 5;
  private static final int LAYOUT_AD_ACTIVITY_WELFARE = 6;
  private static final int LAYOUT_AD_DIALOG_AGE_DIVISION_BACKUP = 7;
  private static final int LAYOUT_AD_DIALOG_COMMON = 8;
  private static final int LAYOUT_AD_DIALOG_TATSUYA = 9;
  private static final int LAYOUT_AD_FRAGMENT_AGE = 10;
  private static final int LAYOUT_AD_FRAGMENT_AGE_DIVISION_GET_IT = 11;
  private static final int LAYOUT_AD_FRAGMENT_AGE_DIVISION_LOADING = 12;
  private static final int LAYOUT_AD_FRAGMENT_AGE_DIVISION_SECTION_EXPLAIN = 13;
  private static final int LAYOUT_AD_FRAGMENT_AGE_VIDEO = 14;
  private static final int LAYOUT_AD_FRAGMENT_CARD_TYPE = 15;
  private static final int LAYOUT_AD_FRAGMENT_CHILD_LIKE = 16;
  private static final int LAYOUT_AD_FRAGMENT_CONTAINER = 17;
  private static final int LAYOUT_AD_FRAGMENT_HARVEST = 18;
  private static final int LAYOUT_AD_POP_BACKUP_AGE_SPINNER = 19;
  /**
   * Number 20 is the only base-package layout; its case builds its Impl under
   * com.jaltetro.huiben.base.databinding, although the number sits between the ad and app groups.
   */
  private static final int LAYOUT_BASE_POP_PARENTAL_VERIFICATION = 20;
  /**
   * App-package layouts take 21 to 25 and build classes directly in
   * com.jaltetro.huiben.databinding. Numbers 23 and 24 each have their own tag string, so a root
   * inflated from one layout cannot be bound under the other's number.
   */
  private static final int LAYOUT_APP_ACTIVITY_LAUNCHER = 21;
  private static final int LAYOUT_APP_ACTIVITY_MAIN = 22;
  private static final int LAYOUT_APP_ACTIVITY_WELCOME = 23;
  private static final int LAYOUT_APP_ACTIVITY_WELCOME_PAD = 24;
  private static final int LAYOUT_APP_DIALOG_PRIVACY_AGREEMENT = 25;
  /**
   * Dev layouts take 26 and 27, and their Impl classes are in com.jaltetro.huiben.dev.databinding.
   */
  private static final int LAYOUT_DEV_ACTIVITY_EGG = 26;
  private static final int LAYOUT_DEV_FAT_ENV = 27;
  /**
   * Home layouts take the largest block, 28 to 71, which is 44 numbers: activities 28–41, dialogs
   * 42–54, fragments 55–64, pop-ups 65–70 and the read-end badge 71.
   */
  private static final int LAYOUT_HOME_ACTIVITY_AC_7DAY = 28;
  private static final int LAYOUT_HOME_ACTIVITY_AC_ANSWER_PAGE = 29;
  private static final int LAYOUT_HOME_ACTIVITY_AC_SIGN = 30;
  private static final int LAYOUT_HOME_ACTIVITY_AC_SIGN_PAGE = 31;
  private static final int LAYOUT_HOME_ACTIVITY_ALBUM = 32;
  private static final int LAYOUT_HOME_ACTIVITY_BOOK_GROUP = 33;
  private static final int LAYOUT_HOME_ACTIVITY_BOOK_READ_END = 34;
  private static final int LAYOUT_HOME_ACTIVITY_BOOK_READ_END_PAD = 35;
  private static final int LAYOUT_HOME_ACTIVITY_BOOK_SHELF = 36;
  private static final int LAYOUT_HOME_ACTIVITY_BOOK_SHELF_MORE = 37;
  private static final int LAYOUT_HOME_ACTIVITY_CARD_DETAIL = 38;
  private static final int LAYOUT_HOME_ACTIVITY_CONTENT = 39;
  private static final int LAYOUT_HOME_ACTIVITY_READ_RECORD = 40;
  private static final int LAYOUT_HOME_ACTIVITY_TRY_READ_END = 41;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_ANSWER = 42;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_BIG_REWARD = 43;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_GET_REWARD = 44;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_MSG = 45;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_REPOINT = 46;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_REWARD_NO_GET = 47;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_RULES = 48;
  private static final int LAYOUT_HOME_DIALOG_AC_7DAY_TASK = 49;
  private static final int LAYOUT_HOME_DIALOG_ALBUM_INTRODUCE = 50;
  private static final int LAYOUT_HOME_DIALOG_CARD_DETAIL = 51;
  private static final int LAYOUT_HOME_DIALOG_GET_COUPON_REWARD = 52;
  private static final int LAYOUT_HOME_DIALOG_NEW_TRY_SEE_ALERT = 53;
  private static final int LAYOUT_HOME_DIALOG_READ_CHECK = 54;
  private static final int LAYOUT_HOME_FRAGMENT_ALBUM_BOOK_READ_END = 55;
  private static final int LAYOUT_HOME_FRAGMENT_BOOK_READ_END = 56;
  private static final int LAYOUT_HOME_FRAGMENT_BOOK_READ_END_NO_SERIES = 57;
  private static final int LAYOUT_HOME_FRAGMENT_BOOK_READ_END_RECOMMEND = 58;
  private static final int LAYOUT_HOME_FRAGMENT_CAR_LIST = 59;
  private static final int LAYOUT_HOME_FRAGMENT_COLLECT_CARD_END = 60;
  private static final int LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_AD_TAB = 61;
  private static final int LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_BOOK_TAB = 62;
  private static final int LAYOUT_HOME_FRAGMENT_READ_END = 63;
  private static final int LAYOUT_HOME_FRAGMENT_SIGN = 64;
  private static final int LAYOUT_HOME_POP_AGE_CHANGED = 65;
  private static final int LAYOUT_HOME_POP_AGE_CHANGED_GUIDE = 66;
  private static final int LAYOUT_HOME_POP_BOOKSELF_GUIDE = 67;
  private static final int LAYOUT_HOME_POP_CARD_GUIDE = 68;
  private static final int LAYOUT_HOME_POP_STORY_LULLED_SLEEP = 69;
  private static final int LAYOUT_HOME_POP_WINDOW_ALBUM_DESC = 70;
  private static final int LAYOUT_HOME_READ_END_BADGE = 71;
  /**
   * Plan layouts take 72 to 75. Number 75 is an item layout, yet it goes through the single-view
   * getDataBinder like the screens, because the View[] overload has no cases at all.
   */
  private static final int LAYOUT_PLAN_ACTIVITY_READ_PLAN = 72;
  private static final int LAYOUT_PLAN_ACTIVITY_READ_PLAN_OUTLINE = 73;
  private static final int LAYOUT_PLAN_DIALOG_STAGE_MONTH_MESSAGE = 74;
  private static final int LAYOUT_PLAN_ITEM_READ_PLAN_OUTLINE = 75;
  /**
   * Rank takes 76 and search takes 77 to 79; each builds from its own databinding package,
   * com.jaltetro.huiben.rank or com.jaltetro.huiben.search.
   */
  private static final int LAYOUT_RANK_ACTIVITY_DAY_DAY_FREE_RANK_LIST = 76;
  private static final int LAYOUT_SEARCH_FRAGMENT_RESULT_AUDIO = 77;
  private static final int LAYOUT_SEARCH_FRAGMENT_RESULT_HB = 78;
  private static final int LAYOUT_SEARCH_FRAGMENT_RESULT_VIDEO = 79;
  /**
   * Number 80 is the only service-package layout, with its Impl in
   * com.jaltetro.huiben.service.databinding.
   */
  private static final int LAYOUT_SERVICE_UPDATE_DIALOG_MESSAGE = 80;
  /**
   * Story layouts take 81 to 99, which is 19 numbers, including portrait and pad variants. Each
   * variant has its own number, tag and Impl class here, so another variant needs a new constant
   * rather than a reused one.
   */
  private static final int LAYOUT_STORY_ACTIVITY_ALBUM_DETAIL = 81;
  private static final int LAYOUT_STORY_ACTIVITY_HOME = 82;
  private static final int LAYOUT_STORY_ACTIVITY_PLAY = 83;
  private static final int LAYOUT_STORY_ACTIVITY_PORTRAIT_ALBUM = 84;
  private static final int LAYOUT_STORY_DIALOG_LOGIN = 85;
  private static final int LAYOUT_STORY_DIALOG_PLAY_LIST = 86;
  private static final int LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM = 87;
  private static final int LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM_PORTRAIT = 88;
  private static final int LAYOUT_STORY_DIALOG_PLAY_LIST_PORTRAIT = 89;
  private static final int LAYOUT_STORY_DIALOG_PRESENT_AUDIO_MESSAGE = 90;
  private static final int LAYOUT_STORY_DIALOG_QW_AD = 91;
  private static final int LAYOUT_STORY_DIALOG_QW_QR = 92;
  private static final int LAYOUT_STORY_DIALOG_TIME_SETTING = 93;
  private static final int LAYOUT_STORY_DIALOG_TIME_SETTING_PORTRAIT = 94;
  private static final int LAYOUT_STORY_FRAGMENT_PLAY = 95;
  private static final int LAYOUT_STORY_FRAGMENT_PLAY_CONTENT = 96;
  private static final int LAYOUT_STORY_FRAGMENT_PLAY_PORTRAIT_ALBUM = 97;
  private static final int LAYOUT_STORY_HOME_FLOAT_VIEW = 98;
  private static final int LAYOUT_STORY_ITEM_PLAY_LIST_PAD = 99;
  /**
   * Task layouts take 100 to 107, and their Impl classes are in
   * com.jaltetro.huiben.task.databinding.
   */
  private static final int LAYOUT_TASK_ACTIVITY_EX_CHANGE_RECORD = 100;
  private static final int LAYOUT_TASK_ACTIVITY_USER_TASK_LIST = 101;
  private static final int LAYOUT_TASK_DIALOG_EX_CHANGE_ENTER = 102;
  private static final int LAYOUT_TASK_DIALOG_FOLLOW_ENTER = 103;
  private static final int LAYOUT_TASK_DIALOG_FOLLOW_JOJO_QR_CODE = 104;
  private static final int LAYOUT_TASK_DIALOG_TASK_RULES = 105;
  private static final int LAYOUT_TASK_FRAGMENT_TASK_LIST = 106;
  private static final int LAYOUT_TASK_POP_LOADING = 107;
  /**
   * User layouts take 108 to 130, which is 23 numbers and the largest group after home; all their
   * Impl classes are in com.jaltetro.huiben.user.databinding.
   */
  private static final int LAYOUT_USER_ACTIVITY_ACTIVATE_VIP = 108;
  private static final int LAYOUT_USER_ACTIVITY_BLACKLIST = 109;
  private static final int LAYOUT_USER_ACTIVITY_CONTACT_US = 110;
  private static final int LAYOUT_USER_ACTIVITY_LOGIN = 111;
  private static final int LAYOUT_USER_ACTIVITY_MY_COUPON = 112;
  private static final int LAYOUT_USER_ACTIVITY_PRIVACY_AGREEMENT = 113;
  private static final int LAYOUT_USER_ACTIVITY_READ_BADGE_LIST = 114;
  private static final int LAYOUT_USER_ACTIVITY_REST = 115;
  private static final int LAYOUT_USER_ACTIVITY_SETTING = 116;
  private static final int LAYOUT_USER_ACTIVITY_UPLOAD_LOG = 117;
  private static final int LAYOUT_USER_DIALOG_LOGIN_FULL = 118;
  private static final int LAYOUT_USER_DIALOG_LOGIN_QR = 119;
  private static final int LAYOUT_USER_DIALOG_NEW_USER_ACTIVITY_GET_RESULT = 120;
  private static final int LAYOUT_USER_DIALOG_PRIVACY_AGREEMENT = 121;
  private static final int LAYOUT_USER_DIALOG_WECHAT = 122;
  private static final int LAYOUT_USER_FRAGMENT_SETTING_BABY_STUDY = 123;
  private static final int LAYOUT_USER_FRAGMENT_SETTING_LIST = 124;
  private static final int LAYOUT_USER_FRAGMENT_SETTING_SETTING = 125;
  private static final int LAYOUT_USER_FRAGMENT_SETTING_USER = 126;
  private static final int LAYOUT_USER_FRAGMENT_SETTING_WELFARE = 127;
  private static final int LAYOUT_USER_ITEM_MY_COUPON = 128;
  private static final int LAYOUT_USER_READ_SETTING_ACTIVITY = 129;
  private static final int LAYOUT_USER_SIMU_LOGIN = 130;
  /**
   * Web takes 131 and widget takes 132, which closes the table. 132 is also the initial capacity
   * given to both lookup tables, so that count should follow any layout added after it.
   */
  private static final int LAYOUT_WEB_ACTIVITY_COMMON_WEBVIEW = 131;
  private static final int LAYOUT_WIDGET_STORY_FLOAT_VIEW = 132;

  /**
   * Sized for the 132 puts below, so the static block fills it without growing its backing arrays.
   * Keys are R.layout ids and values are local numbers; a key that was never put reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Example: getDataBinder(c, v, R.layout.fragment_dialog_upgrade) reads 1 here and enters the
    // first case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.fragment_dialog_upgrade, LAYOUT_FRAGMENT_DIALOG_UPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_activity_age_division, LAYOUT_AD_ACTIVITY_AGE_DIVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_activity_age_division_finish, LAYOUT_AD_ACTIVITY_AGE_DIVISION_FINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_activity_new_age_division, LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_activity_new_age_division_recommend, LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION_RECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_activity_welfare, LAYOUT_AD_ACTIVITY_WELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_dialog_age_division_backup, LAYOUT_AD_DIALOG_AGE_DIVISION_BACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_dialog_common, LAYOUT_AD_DIALOG_COMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_dialog_tatsuya, LAYOUT_AD_DIALOG_TATSUYA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_age, LAYOUT_AD_FRAGMENT_AGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_age_division_get_it, LAYOUT_AD_FRAGMENT_AGE_DIVISION_GET_IT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_age_division_loading, LAYOUT_AD_FRAGMENT_AGE_DIVISION_LOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_age_division_section_explain, LAYOUT_AD_FRAGMENT_AGE_DIVISION_SECTION_EXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_age_video, LAYOUT_AD_FRAGMENT_AGE_VIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_card_type, LAYOUT_AD_FRAGMENT_CARD_TYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_child_like, LAYOUT_AD_FRAGMENT_CHILD_LIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_container, LAYOUT_AD_FRAGMENT_CONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_fragment_harvest, LAYOUT_AD_FRAGMENT_HARVEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.ad_pop_backup_age_spinner, LAYOUT_AD_POP_BACKUP_AGE_SPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.base_pop_parental_verification, LAYOUT_BASE_POP_PARENTAL_VERIFICATION);
    // The order of puts does not matter to SparseIntArray, which keeps its keys sorted by resource
    // id on its own. They are listed in local-number order only so each put can be matched to its
    // constant by eye.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.app_activity_launcher, LAYOUT_APP_ACTIVITY_LAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.app_activity_main, LAYOUT_APP_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.app_activity_welcome, LAYOUT_APP_ACTIVITY_WELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.app_activity_welcome_pad, LAYOUT_APP_ACTIVITY_WELCOME_PAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.app_dialog_privacy_agreement, LAYOUT_APP_DIALOG_PRIVACY_AGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.dev_activity_egg, LAYOUT_DEV_ACTIVITY_EGG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.dev_fat_env, LAYOUT_DEV_FAT_ENV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_ac_7day, LAYOUT_HOME_ACTIVITY_AC_7DAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_ac_answer_page, LAYOUT_HOME_ACTIVITY_AC_ANSWER_PAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_ac_sign, LAYOUT_HOME_ACTIVITY_AC_SIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_ac_sign_page, LAYOUT_HOME_ACTIVITY_AC_SIGN_PAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_album, LAYOUT_HOME_ACTIVITY_ALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_book_group, LAYOUT_HOME_ACTIVITY_BOOK_GROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_book_read_end, LAYOUT_HOME_ACTIVITY_BOOK_READ_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_book_read_end_pad, LAYOUT_HOME_ACTIVITY_BOOK_READ_END_PAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_book_shelf, LAYOUT_HOME_ACTIVITY_BOOK_SHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_book_shelf_more, LAYOUT_HOME_ACTIVITY_BOOK_SHELF_MORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_card_detail, LAYOUT_HOME_ACTIVITY_CARD_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_content, LAYOUT_HOME_ACTIVITY_CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_read_record, LAYOUT_HOME_ACTIVITY_READ_RECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_activity_try_read_end, LAYOUT_HOME_ACTIVITY_TRY_READ_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_answer, LAYOUT_HOME_DIALOG_AC_7DAY_ANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_big_reward, LAYOUT_HOME_DIALOG_AC_7DAY_BIG_REWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_get_reward, LAYOUT_HOME_DIALOG_AC_7DAY_GET_REWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_msg, LAYOUT_HOME_DIALOG_AC_7DAY_MSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_repoint, LAYOUT_HOME_DIALOG_AC_7DAY_REPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_reward_no_get, LAYOUT_HOME_DIALOG_AC_7DAY_REWARD_NO_GET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_rules, LAYOUT_HOME_DIALOG_AC_7DAY_RULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_ac_7day_task, LAYOUT_HOME_DIALOG_AC_7DAY_TASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_album_introduce, LAYOUT_HOME_DIALOG_ALBUM_INTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_card_detail, LAYOUT_HOME_DIALOG_CARD_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_get_coupon_reward, LAYOUT_HOME_DIALOG_GET_COUPON_REWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_new_try_see_alert, LAYOUT_HOME_DIALOG_NEW_TRY_SEE_ALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_dialog_read_check, LAYOUT_HOME_DIALOG_READ_CHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_album_book_read_end, LAYOUT_HOME_FRAGMENT_ALBUM_BOOK_READ_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_book_read_end, LAYOUT_HOME_FRAGMENT_BOOK_READ_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_book_read_end_no_series, LAYOUT_HOME_FRAGMENT_BOOK_READ_END_NO_SERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_book_read_end_recommend, LAYOUT_HOME_FRAGMENT_BOOK_READ_END_RECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_car_list, LAYOUT_HOME_FRAGMENT_CAR_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_collect_card_end, LAYOUT_HOME_FRAGMENT_COLLECT_CARD_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_new_try_see_ad_tab, LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_AD_TAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_new_try_see_book_tab, LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_BOOK_TAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_read_end, LAYOUT_HOME_FRAGMENT_READ_END);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_fragment_sign, LAYOUT_HOME_FRAGMENT_SIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_age_changed, LAYOUT_HOME_POP_AGE_CHANGED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_age_changed_guide, LAYOUT_HOME_POP_AGE_CHANGED_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_bookself_guide, LAYOUT_HOME_POP_BOOKSELF_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_card_guide, LAYOUT_HOME_POP_CARD_GUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_story_lulled_sleep, LAYOUT_HOME_POP_STORY_LULLED_SLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_pop_window_album_desc, LAYOUT_HOME_POP_WINDOW_ALBUM_DESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.home_read_end_badge, LAYOUT_HOME_READ_END_BADGE);
    // To remove a layout, delete its put, constant, case and tag key together. If only the put is
    // deleted, the case becomes unreachable and getDataBinder returns null for that layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.plan_activity_read_plan, LAYOUT_PLAN_ACTIVITY_READ_PLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.plan_activity_read_plan_outline, LAYOUT_PLAN_ACTIVITY_READ_PLAN_OUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.plan_dialog_stage_month_message, LAYOUT_PLAN_DIALOG_STAGE_MONTH_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.plan_item_read_plan_outline, LAYOUT_PLAN_ITEM_READ_PLAN_OUTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.rank_activity_day_day_free_rank_list, LAYOUT_RANK_ACTIVITY_DAY_DAY_FREE_RANK_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.search_fragment_result_audio, LAYOUT_SEARCH_FRAGMENT_RESULT_AUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.search_fragment_result_hb, LAYOUT_SEARCH_FRAGMENT_RESULT_HB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.search_fragment_result_video, LAYOUT_SEARCH_FRAGMENT_RESULT_VIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.service_update_dialog_message, LAYOUT_SERVICE_UPDATE_DIALOG_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_activity_album_detail, LAYOUT_STORY_ACTIVITY_ALBUM_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_activity_home, LAYOUT_STORY_ACTIVITY_HOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_activity_play, LAYOUT_STORY_ACTIVITY_PLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_activity_portrait_album, LAYOUT_STORY_ACTIVITY_PORTRAIT_ALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_login, LAYOUT_STORY_DIALOG_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_play_list, LAYOUT_STORY_DIALOG_PLAY_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_play_list_item, LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_play_list_item_portrait, LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM_PORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_play_list_portrait, LAYOUT_STORY_DIALOG_PLAY_LIST_PORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_present_audio_message, LAYOUT_STORY_DIALOG_PRESENT_AUDIO_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_qw_ad, LAYOUT_STORY_DIALOG_QW_AD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_qw_qr, LAYOUT_STORY_DIALOG_QW_QR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_time_setting, LAYOUT_STORY_DIALOG_TIME_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_dialog_time_setting_portrait, LAYOUT_STORY_DIALOG_TIME_SETTING_PORTRAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_fragment_play, LAYOUT_STORY_FRAGMENT_PLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_fragment_play_content, LAYOUT_STORY_FRAGMENT_PLAY_CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_fragment_play_portrait_album, LAYOUT_STORY_FRAGMENT_PLAY_PORTRAIT_ALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_home_float_view, LAYOUT_STORY_HOME_FLOAT_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.story_item_play_list_pad, LAYOUT_STORY_ITEM_PLAY_LIST_PAD);
    // SparseIntArray.get binary-searches its sorted keys, so with 132 entries a hit or a miss
    // takes at most 8 comparisons, since 128 < 132 ≤ 256.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_activity_ex_change_record, LAYOUT_TASK_ACTIVITY_EX_CHANGE_RECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_activity_user_task_list, LAYOUT_TASK_ACTIVITY_USER_TASK_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_dialog_ex_change_enter, LAYOUT_TASK_DIALOG_EX_CHANGE_ENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_dialog_follow_enter, LAYOUT_TASK_DIALOG_FOLLOW_ENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_dialog_follow_jojo_qr_code, LAYOUT_TASK_DIALOG_FOLLOW_JOJO_QR_CODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_dialog_task_rules, LAYOUT_TASK_DIALOG_TASK_RULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_fragment_task_list, LAYOUT_TASK_FRAGMENT_TASK_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.task_pop_loading, LAYOUT_TASK_POP_LOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_activate_vip, LAYOUT_USER_ACTIVITY_ACTIVATE_VIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_blacklist, LAYOUT_USER_ACTIVITY_BLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_contact_us, LAYOUT_USER_ACTIVITY_CONTACT_US);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_login, LAYOUT_USER_ACTIVITY_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_my_coupon, LAYOUT_USER_ACTIVITY_MY_COUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_privacy_agreement, LAYOUT_USER_ACTIVITY_PRIVACY_AGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_read_badge_list, LAYOUT_USER_ACTIVITY_READ_BADGE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_rest, LAYOUT_USER_ACTIVITY_REST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_setting, LAYOUT_USER_ACTIVITY_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_activity_upload_log, LAYOUT_USER_ACTIVITY_UPLOAD_LOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_dialog_login_full, LAYOUT_USER_DIALOG_LOGIN_FULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_dialog_login_qr, LAYOUT_USER_DIALOG_LOGIN_QR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_dialog_new_user_activity_get_result, LAYOUT_USER_DIALOG_NEW_USER_ACTIVITY_GET_RESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_dialog_privacy_agreement, LAYOUT_USER_DIALOG_PRIVACY_AGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_dialog_wechat, LAYOUT_USER_DIALOG_WECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_fragment_setting_baby_study, LAYOUT_USER_FRAGMENT_SETTING_BABY_STUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_fragment_setting_list, LAYOUT_USER_FRAGMENT_SETTING_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_fragment_setting_setting, LAYOUT_USER_FRAGMENT_SETTING_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_fragment_setting_user, LAYOUT_USER_FRAGMENT_SETTING_USER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_fragment_setting_welfare, LAYOUT_USER_FRAGMENT_SETTING_WELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_item_my_coupon, LAYOUT_USER_ITEM_MY_COUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_read_setting_activity, LAYOUT_USER_READ_SETTING_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.user_simu_login, LAYOUT_USER_SIMU_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.web_activity_common_webview, LAYOUT_WEB_ACTIVITY_COMMON_WEBVIEW);
    // This is the last entry, widget_story_float_view → 132. A layout id put twice would keep only
    // the later value, because put replaces an existing key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jaltetro.huiben.R.layout.widget_story_float_view, LAYOUT_WIDGET_STORY_FLOAT_VIEW);
  }

  /**
   * The data-binding runtime calls this with the layout id the view was inflated from. It returns
   * the binding built around view, or null when the id is not in this table, and the merged mapper
   * then tries its other mappers. Example: R.layout.task_pop_loading gives 107, the root's tag
   * must equal layout/task_pop_loading_0, and a TaskPopLoadingBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id outside the table reads back as SparseIntArray's default of 0, so the whole
    // block is skipped and the method ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts outside this table are
      // never required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws rather than returning null, so the failure
      // stops here instead of passing on as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string of the form layout/<name>_0 and throws
      // IllegalArgumentException on anything else. No case falls through, because each one either
      // returns or throws.
      switch(localizedLayoutId) {
        // Number 1. The Impl built here uses a ten-slot bindings array: the root at slot 0 and the
        // nine views with ids at slots 1 to 9.
        case  LAYOUT_FRAGMENT_DIALOG_UPGRADE: {
          // equals is called on the string literal, so a tag that is not a String fails the match
          // and reaches the throw below. A view's tag may be any Object, so this avoids a
          // ClassCastException.
          if ("layout/fragment_dialog_upgrade_0".equals(tag)) {
            return new com.jaltetro.biz.config_center.databinding.FragmentDialogUpgradeBindingImpl(component, view);
          }
          // Reached with a tag such as layout/fragment_dialog_upgrade_1, or with one belonging to
          // another layout; the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for fragment_dialog_upgrade is invalid. Received: " + tag);
        }
        // Every later case follows the pattern of case 1 with its own name; only the Impl's
        // package and class change.
        case  LAYOUT_AD_ACTIVITY_AGE_DIVISION: {
          if ("layout/ad_activity_age_division_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdActivityAgeDivisionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_activity_age_division is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_ACTIVITY_AGE_DIVISION_FINISH: {
          if ("layout/ad_activity_age_division_finish_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdActivityAgeDivisionFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_activity_age_division_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION: {
          if ("layout/ad_activity_new_age_division_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_activity_new_age_division is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_ACTIVITY_NEW_AGE_DIVISION_RECOMMEND: {
          if ("layout/ad_activity_new_age_division_recommend_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_activity_new_age_division_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_ACTIVITY_WELFARE: {
          if ("layout/ad_activity_welfare_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdActivityWelfareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_activity_welfare is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_DIALOG_AGE_DIVISION_BACKUP: {
          if ("layout/ad_dialog_age_division_backup_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdDialogAgeDivisionBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_dialog_age_division_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_DIALOG_COMMON: {
          if ("layout/ad_dialog_common_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdDialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_DIALOG_TATSUYA: {
          if ("layout/ad_dialog_tatsuya_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdDialogTatsuyaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_dialog_tatsuya is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_AGE: {
          if ("layout/ad_fragment_age_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentAgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_age is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_AGE_DIVISION_GET_IT: {
          if ("layout/ad_fragment_age_division_get_it_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionGetItBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_age_division_get_it is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_AGE_DIVISION_LOADING: {
          if ("layout/ad_fragment_age_division_loading_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_age_division_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_AGE_DIVISION_SECTION_EXPLAIN: {
          if ("layout/ad_fragment_age_division_section_explain_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentAgeDivisionSectionExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_age_division_section_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_AGE_VIDEO: {
          if ("layout/ad_fragment_age_video_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentAgeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_age_video is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_CARD_TYPE: {
          if ("layout/ad_fragment_card_type_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentCardTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_card_type is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_CHILD_LIKE: {
          if ("layout/ad_fragment_child_like_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentChildLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_child_like is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_CONTAINER: {
          if ("layout/ad_fragment_container_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_FRAGMENT_HARVEST: {
          if ("layout/ad_fragment_harvest_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdFragmentHarvestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_fragment_harvest is invalid. Received: " + tag);
        }
        case  LAYOUT_AD_POP_BACKUP_AGE_SPINNER: {
          if ("layout/ad_pop_backup_age_spinner_0".equals(tag)) {
            return new com.jaltetro.huiben.ad.databinding.AdPopBackupAgeSpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_pop_backup_age_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_BASE_POP_PARENTAL_VERIFICATION: {
          if ("layout/base_pop_parental_verification_0".equals(tag)) {
            return new com.jaltetro.huiben.base.databinding.BasePopParentalVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_pop_parental_verification is invalid. Received: " + tag);
        }
        // Number 21 opens the app-package cases, whose Impl classes are in
        // com.jaltetro.huiben.databinding itself rather than a subpackage.
        case  LAYOUT_APP_ACTIVITY_LAUNCHER: {
          if ("layout/app_activity_launcher_0".equals(tag)) {
            return new com.jaltetro.huiben.databinding.AppActivityLauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_ACTIVITY_MAIN: {
          if ("layout/app_activity_main_0".equals(tag)) {
            return new com.jaltetro.huiben.databinding.AppActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_ACTIVITY_WELCOME: {
          if ("layout/app_activity_welcome_0".equals(tag)) {
            return new com.jaltetro.huiben.databinding.AppActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_ACTIVITY_WELCOME_PAD: {
          if ("layout/app_activity_welcome_pad_0".equals(tag)) {
            return new com.jaltetro.huiben.databinding.AppActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_welcome_pad is invalid. Received: " + tag);
        }
        // Number 25 is one of three privacy-agreement layouts, along with 113 and 121. Each has
        // its own tag and class, and those classes come from two packages, app and user.
        case  LAYOUT_APP_DIALOG_PRIVACY_AGREEMENT: {
          if ("layout/app_dialog_privacy_agreement_0".equals(tag)) {
            return new com.jaltetro.huiben.databinding.AppDialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_dialog_privacy_agreement is invalid. Received: " + tag);
        }
        // This case names a dev-package class directly, so every build that compiles this file
        // needs com.jaltetro.huiben.dev.databinding.DevActivityEggBindingImpl on its classpath,
        // and the same holds for 27.
        case  LAYOUT_DEV_ACTIVITY_EGG: {
          if ("layout/dev_activity_egg_0".equals(tag)) {
            return new com.jaltetro.huiben.dev.databinding.DevActivityEggBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dev_activity_egg is invalid. Received: " + tag);
        }
        case  LAYOUT_DEV_FAT_ENV: {
          if ("layout/dev_fat_env_0".equals(tag)) {
            return new com.jaltetro.huiben.dev.databinding.DevFatEnvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dev_fat_env is invalid. Received: " + tag);
        }
        // A name that ends in digits still gets _0 appended after its own characters, so the
        // expected tag is layout/home_activity_ac_7day_0.
        case  LAYOUT_HOME_ACTIVITY_AC_7DAY: {
          if ("layout/home_activity_ac_7day_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityAc7dayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_7day is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_AC_ANSWER_PAGE: {
          if ("layout/home_activity_ac_answer_page_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityAcAnswerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_answer_page is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_AC_SIGN: {
          if ("layout/home_activity_ac_sign_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityAcSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_AC_SIGN_PAGE: {
          if ("layout/home_activity_ac_sign_page_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityAcSignPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_ac_sign_page is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_ALBUM: {
          if ("layout/home_activity_album_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_BOOK_GROUP: {
          if ("layout/home_activity_book_group_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityBookGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_group is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_BOOK_READ_END: {
          if ("layout/home_activity_book_read_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_read_end is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_BOOK_READ_END_PAD: {
          if ("layout/home_activity_book_read_end_pad_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityBookReadEndPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_read_end_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_BOOK_SHELF: {
          if ("layout/home_activity_book_shelf_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityBookShelfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_shelf is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_BOOK_SHELF_MORE: {
          if ("layout/home_activity_book_shelf_more_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityBookShelfMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_book_shelf_more is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_CARD_DETAIL: {
          if ("layout/home_activity_card_detail_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_CONTENT: {
          if ("layout/home_activity_content_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_content is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_READ_RECORD: {
          if ("layout/home_activity_read_record_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityReadRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_read_record is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_ACTIVITY_TRY_READ_END: {
          if ("layout/home_activity_try_read_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeActivityTryReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_try_read_end is invalid. Received: " + tag);
        }
        // Home dialogs 42 to 49 all begin with home_dialog_ac_7day_. Because equals compares whole
        // strings, a tag for home_dialog_ac_7day_answer (42) can never pass the check for
        // home_dialog_ac_7day_task (49), despite the shared prefix.
        case  LAYOUT_HOME_DIALOG_AC_7DAY_ANSWER: {
          if ("layout/home_dialog_ac_7day_answer_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_BIG_REWARD: {
          if ("layout/home_dialog_ac_7day_big_reward_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayBigRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_big_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_GET_REWARD: {
          if ("layout/home_dialog_ac_7day_get_reward_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayGetRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_get_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_MSG: {
          if ("layout/home_dialog_ac_7day_msg_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_REPOINT: {
          if ("layout/home_dialog_ac_7day_repoint_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRepointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_repoint is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_REWARD_NO_GET: {
          if ("layout/home_dialog_ac_7day_reward_no_get_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRewardNoGetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_reward_no_get is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_RULES: {
          if ("layout/home_dialog_ac_7day_rules_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_AC_7DAY_TASK: {
          if ("layout/home_dialog_ac_7day_task_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAc7dayTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_ac_7day_task is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_ALBUM_INTRODUCE: {
          if ("layout/home_dialog_album_introduce_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogAlbumIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_album_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_CARD_DETAIL: {
          if ("layout/home_dialog_card_detail_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_card_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_GET_COUPON_REWARD: {
          if ("layout/home_dialog_get_coupon_reward_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogGetCouponRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_get_coupon_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_NEW_TRY_SEE_ALERT: {
          if ("layout/home_dialog_new_try_see_alert_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogNewTrySeeAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_new_try_see_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_DIALOG_READ_CHECK: {
          if ("layout/home_dialog_read_check_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeDialogReadCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dialog_read_check is invalid. Received: " + tag);
        }
        // Numbers 55 to 58 share the read_end wording, but each compares against its own full tag,
        // and each builds a class named after its own layout.
        case  LAYOUT_HOME_FRAGMENT_ALBUM_BOOK_READ_END: {
          if ("layout/home_fragment_album_book_read_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentAlbumBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_album_book_read_end is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_BOOK_READ_END: {
          if ("layout/home_fragment_book_read_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_book_read_end is invalid. Received: " + tag);
        }
        // Number 57's tag, layout/home_fragment_book_read_end_no_series_0, contains 56's name but
        // not 56's tag, because the _0 comes right after each full name. A root of one layout
        // therefore reaches only its own case.
        case  LAYOUT_HOME_FRAGMENT_BOOK_READ_END_NO_SERIES: {
          if ("layout/home_fragment_book_read_end_no_series_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndNoSeriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_book_read_end_no_series is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_BOOK_READ_END_RECOMMEND: {
          if ("layout/home_fragment_book_read_end_recommend_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentBookReadEndRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_book_read_end_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_CAR_LIST: {
          if ("layout/home_fragment_car_list_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_COLLECT_CARD_END: {
          if ("layout/home_fragment_collect_card_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentCollectCardEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_collect_card_end is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_AD_TAB: {
          if ("layout/home_fragment_new_try_see_ad_tab_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentNewTrySeeAdTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_new_try_see_ad_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_NEW_TRY_SEE_BOOK_TAB: {
          if ("layout/home_fragment_new_try_see_book_tab_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentNewTrySeeBookTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_new_try_see_book_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_READ_END: {
          if ("layout/home_fragment_read_end_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_read_end is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_FRAGMENT_SIGN: {
          if ("layout/home_fragment_sign_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeFragmentSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_sign is invalid. Received: " + tag);
        }
        // Home pop-ups take 65 to 70; 65 and 66 differ only by the _guide ending and are checked
        // as separate strings.
        case  LAYOUT_HOME_POP_AGE_CHANGED: {
          if ("layout/home_pop_age_changed_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopAgeChangedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_age_changed is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_POP_AGE_CHANGED_GUIDE: {
          if ("layout/home_pop_age_changed_guide_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopAgeChangedGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_age_changed_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_POP_BOOKSELF_GUIDE: {
          if ("layout/home_pop_bookself_guide_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopBookselfGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_bookself_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_POP_CARD_GUIDE: {
          if ("layout/home_pop_card_guide_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopCardGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_card_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_POP_STORY_LULLED_SLEEP: {
          if ("layout/home_pop_story_lulled_sleep_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopStoryLulledSleepBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_story_lulled_sleep is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_POP_WINDOW_ALBUM_DESC: {
          if ("layout/home_pop_window_album_desc_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomePopWindowAlbumDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pop_window_album_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME_READ_END_BADGE: {
          if ("layout/home_read_end_badge_0".equals(tag)) {
            return new com.jaltetro.huiben.home.databinding.HomeReadEndBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_read_end_badge is invalid. Received: " + tag);
        }
        // Number 72 starts the plan cases, whose classes are in
        // com.jaltetro.huiben.plan.databinding.
        case  LAYOUT_PLAN_ACTIVITY_READ_PLAN: {
          if ("layout/plan_activity_read_plan_0".equals(tag)) {
            return new com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_activity_read_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAN_ACTIVITY_READ_PLAN_OUTLINE: {
          if ("layout/plan_activity_read_plan_outline_0".equals(tag)) {
            return new com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanOutlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_activity_read_plan_outline is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAN_DIALOG_STAGE_MONTH_MESSAGE: {
          if ("layout/plan_dialog_stage_month_message_0".equals(tag)) {
            return new com.jaltetro.huiben.plan.databinding.PlanDialogStageMonthMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_dialog_stage_month_message is invalid. Received: " + tag);
        }
        // Each call builds a new Impl, and this method keeps no cache, so an adapter that binds
        // item layout 75 again for each row gets a fresh binding each time.
        case  LAYOUT_PLAN_ITEM_READ_PLAN_OUTLINE: {
          if ("layout/plan_item_read_plan_outline_0".equals(tag)) {
            return new com.jaltetro.huiben.plan.databinding.PlanItemReadPlanOutlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_item_read_plan_outline is invalid. Received: " + tag);
        }
        case  LAYOUT_RANK_ACTIVITY_DAY_DAY_FREE_RANK_LIST: {
          if ("layout/rank_activity_day_day_free_rank_list_0".equals(tag)) {
            return new com.jaltetro.huiben.rank.databinding.RankActivityDayDayFreeRankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_activity_day_day_free_rank_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH_FRAGMENT_RESULT_AUDIO: {
          if ("layout/search_fragment_result_audio_0".equals(tag)) {
            return new com.jaltetro.huiben.search.databinding.SearchFragmentResultAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment_result_audio is invalid. Received: " + tag);
        }
        // Class names follow the layout name in camel case, one capital per underscore-separated
        // word: search_fragment_result_hb gives SearchFragmentResultHbBindingImpl.
        case  LAYOUT_SEARCH_FRAGMENT_RESULT_HB: {
          if ("layout/search_fragment_result_hb_0".equals(tag)) {
            return new com.jaltetro.huiben.search.databinding.SearchFragmentResultHbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment_result_hb is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH_FRAGMENT_RESULT_VIDEO: {
          if ("layout/search_fragment_result_video_0".equals(tag)) {
            return new com.jaltetro.huiben.search.databinding.SearchFragmentResultVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fragment_result_video is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICE_UPDATE_DIALOG_MESSAGE: {
          if ("layout/service_update_dialog_message_0".equals(tag)) {
            return new com.jaltetro.huiben.service.databinding.ServiceUpdateDialogMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_update_dialog_message is invalid. Received: " + tag);
        }
        // Number 81 starts the story cases, whose classes are in
        // com.jaltetro.huiben.story.databinding.
        case  LAYOUT_STORY_ACTIVITY_ALBUM_DETAIL: {
          if ("layout/story_activity_album_detail_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryActivityAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_album_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_ACTIVITY_HOME: {
          if ("layout/story_activity_home_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_ACTIVITY_PLAY: {
          if ("layout/story_activity_play_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_ACTIVITY_PORTRAIT_ALBUM: {
          if ("layout/story_activity_portrait_album_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryActivityPortraitAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_activity_portrait_album is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_LOGIN: {
          if ("layout/story_dialog_login_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_PLAY_LIST: {
          if ("layout/story_dialog_play_list_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list is invalid. Received: " + tag);
        }
        // Example: getDataBinder(c, v, R.layout.story_dialog_play_list_item) with v tagged
        // layout/story_dialog_play_list_item_portrait_0 looks up 87, fails this comparison and
        // throws. The portrait root has to be bound with its own id, which leads to 88.
        case  LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM: {
          if ("layout/story_dialog_play_list_item_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogPlayListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_PLAY_LIST_ITEM_PORTRAIT: {
          if ("layout/story_dialog_play_list_item_portrait_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogPlayListItemPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_item_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_PLAY_LIST_PORTRAIT: {
          if ("layout/story_dialog_play_list_portrait_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogPlayListPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_play_list_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_PRESENT_AUDIO_MESSAGE: {
          if ("layout/story_dialog_present_audio_message_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogPresentAudioMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_present_audio_message is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_QW_AD: {
          if ("layout/story_dialog_qw_ad_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogQwAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_qw_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_QW_QR: {
          if ("layout/story_dialog_qw_qr_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogQwQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_qw_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_TIME_SETTING: {
          if ("layout/story_dialog_time_setting_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_time_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_DIALOG_TIME_SETTING_PORTRAIT: {
          if ("layout/story_dialog_time_setting_portrait_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryDialogTimeSettingPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_dialog_time_setting_portrait is invalid. Received: " + tag);
        }
        // Numbers 95 to 97 begin with story_fragment_play, and each compares against its own
        // complete tag.
        case  LAYOUT_STORY_FRAGMENT_PLAY: {
          if ("layout/story_fragment_play_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryFragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_FRAGMENT_PLAY_CONTENT: {
          if ("layout/story_fragment_play_content_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryFragmentPlayContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play_content is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_FRAGMENT_PLAY_PORTRAIT_ALBUM: {
          if ("layout/story_fragment_play_portrait_album_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryFragmentPlayPortraitAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment_play_portrait_album is invalid. Received: " + tag);
        }
        // Number 98 and number 132 are both float-view layouts, but they build different classes
        // from the story and widget packages.
        case  LAYOUT_STORY_HOME_FLOAT_VIEW: {
          if ("layout/story_home_float_view_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryHomeFloatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_home_float_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STORY_ITEM_PLAY_LIST_PAD: {
          if ("layout/story_item_play_list_pad_0".equals(tag)) {
            return new com.jaltetro.huiben.story.databinding.StoryItemPlayListPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_item_play_list_pad is invalid. Received: " + tag);
        }
        // Number 100 starts the task cases, whose classes are in
        // com.jaltetro.huiben.task.databinding.
        case  LAYOUT_TASK_ACTIVITY_EX_CHANGE_RECORD: {
          if ("layout/task_activity_ex_change_record_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskActivityExChangeRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_ex_change_record is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_ACTIVITY_USER_TASK_LIST: {
          if ("layout/task_activity_user_task_list_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskActivityUserTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_activity_user_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_DIALOG_EX_CHANGE_ENTER: {
          if ("layout/task_dialog_ex_change_enter_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskDialogExChangeEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_ex_change_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_DIALOG_FOLLOW_ENTER: {
          if ("layout/task_dialog_follow_enter_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskDialogFollowEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_follow_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_DIALOG_FOLLOW_JOJO_QR_CODE: {
          if ("layout/task_dialog_follow_jojo_qr_code_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskDialogFollowJojoQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_follow_jojo_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_DIALOG_TASK_RULES: {
          if ("layout/task_dialog_task_rules_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskDialogTaskRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_dialog_task_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_FRAGMENT_TASK_LIST: {
          if ("layout/task_fragment_task_list_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskFragmentTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TASK_POP_LOADING: {
          if ("layout/task_pop_loading_0".equals(tag)) {
            return new com.jaltetro.huiben.task.databinding.TaskPopLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for task_pop_loading is invalid. Received: " + tag);
        }
        // Number 108 starts the 23 user cases, all in com.jaltetro.huiben.user.databinding.
        case  LAYOUT_USER_ACTIVITY_ACTIVATE_VIP: {
          if ("layout/user_activity_activate_vip_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityActivateVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_activate_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_BLACKLIST: {
          if ("layout/user_activity_blacklist_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityBlacklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_blacklist is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_CONTACT_US: {
          if ("layout/user_activity_contact_us_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_contact_us is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_LOGIN: {
          if ("layout/user_activity_login_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_MY_COUPON: {
          if ("layout/user_activity_my_coupon_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_PRIVACY_AGREEMENT: {
          if ("layout/user_activity_privacy_agreement_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_READ_BADGE_LIST: {
          if ("layout/user_activity_read_badge_list_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityReadBadgeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_read_badge_list is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_REST: {
          if ("layout/user_activity_rest_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityRestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_rest is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_SETTING: {
          if ("layout/user_activity_setting_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITY_UPLOAD_LOG: {
          if ("layout/user_activity_upload_log_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserActivityUploadLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_upload_log is invalid. Received: " + tag);
        }
        // Numbers 118 and 119 share the user_dialog_login_ prefix; their tags and classes differ
        // only by the last word.
        case  LAYOUT_USER_DIALOG_LOGIN_FULL: {
          if ("layout/user_dialog_login_full_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserDialogLoginFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_login_full is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DIALOG_LOGIN_QR: {
          if ("layout/user_dialog_login_qr_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserDialogLoginQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_login_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DIALOG_NEW_USER_ACTIVITY_GET_RESULT: {
          if ("layout/user_dialog_new_user_activity_get_result_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserDialogNewUserActivityGetResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_new_user_activity_get_result is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DIALOG_PRIVACY_AGREEMENT: {
          if ("layout/user_dialog_privacy_agreement_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserDialogPrivacyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_privacy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DIALOG_WECHAT: {
          if ("layout/user_dialog_wechat_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserDialogWechatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_dialog_wechat is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAGMENT_SETTING_BABY_STUDY: {
          if ("layout/user_fragment_setting_baby_study_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserFragmentSettingBabyStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_setting_baby_study is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAGMENT_SETTING_LIST: {
          if ("layout/user_fragment_setting_list_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserFragmentSettingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_setting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAGMENT_SETTING_SETTING: {
          if ("layout/user_fragment_setting_setting_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserFragmentSettingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_setting_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAGMENT_SETTING_USER: {
          if ("layout/user_fragment_setting_user_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserFragmentSettingUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_setting_user is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_FRAGMENT_SETTING_WELFARE: {
          if ("layout/user_fragment_setting_welfare_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserFragmentSettingWelfareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_setting_welfare is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ITEM_MY_COUPON: {
          if ("layout/user_item_my_coupon_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserItemMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_item_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_READ_SETTING_ACTIVITY: {
          if ("layout/user_read_setting_activity_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserReadSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_read_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_SIMU_LOGIN: {
          if ("layout/user_simu_login_0".equals(tag)) {
            return new com.jaltetro.huiben.user.databinding.UserSimuLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_simu_login is invalid. Received: " + tag);
        }
        // Number 131 is the single web layout, in com.jaltetro.huiben.web.databinding.
        case  LAYOUT_WEB_ACTIVITY_COMMON_WEBVIEW: {
          if ("layout/web_activity_common_webview_0".equals(tag)) {
            return new com.jaltetro.huiben.web.databinding.WebActivityCommonWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_activity_common_webview is invalid. Received: " + tag);
        }
        // Number 132 is the last case. A new layout needs a case here, along with its constant,
        // its put and its tag key.
        case  LAYOUT_WIDGET_STORY_FLOAT_VIEW: {
          if ("layout/widget_story_float_view_0".equals(tag)) {
            return new com.jaltetro.huiben.widget.databinding.WidgetStoryFloatViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_story_float_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, because every known id either returns a binding
    // or throws inside the switch.
    return null;
  }

  /**
   * This is the overload the runtime uses for layouts whose root is a merge tag and that therefore
   * have several top-level views. None of the 132 layouts here has a case for it, so the method
   * returns null unless one of its guards throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      // A known layout id whose first view has no tag throws here, even though the empty switch
      // below would let it return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw ends here, so this overload yields null for ids both inside
    // and outside the table.
    return null;
  }

  /**
   * Maps a root view's tag back to its R.layout id. Example: layout/ad_dialog_common_0 gives
   * R.layout.ad_dialog_common, while an unknown tag or null gives 0, which Android never uses as a
   * resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here for a null tag also leaves InnerLayoutIdLookup unloaded, so its map is not
    // built for a call that cannot match.
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and runs its static block, so the 132-entry
    // map is built on the first getLayoutId call rather than when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which would throw NullPointerException if unboxed, hence
    // the explicit test before converting to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * BR id 0 gives _all; any other id gives null, which is SparseArray's default for a missing key,
   * because the table holds no other entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The runtime adds these mappers alongside this one, so the layouts they know are found too. The
   * list holds one mapper, from the library's base adapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so its table is built on the first convertBrIdToString call, through the JVM's
   * lazy class initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the id the data-binding library reserves for _all, its "every property changed" id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder for the tag-to-layout map, initialised lazily in the same way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap created with capacity 132 rounds its table up to 256 buckets. With the default
     * load factor of 0.75 it resizes only past 192 entries, so the 132 puts never cause a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(132);

    static {
      // Keys are exactly the strings the switch cases compare against. If a tag changed in one
      // place but not the other, getLayoutId would still find the id while getDataBinder threw for
      // the same tag.
      sKeys.put("layout/fragment_dialog_upgrade_0", com.jaltetro.huiben.R.layout.fragment_dialog_upgrade);
      sKeys.put("layout/ad_activity_age_division_0", com.jaltetro.huiben.R.layout.ad_activity_age_division);
      sKeys.put("layout/ad_activity_age_division_finish_0", com.jaltetro.huiben.R.layout.ad_activity_age_division_finish);
      sKeys.put("layout/ad_activity_new_age_division_0", com.jaltetro.huiben.R.layout.ad_activity_new_age_division);
      sKeys.put("layout/ad_activity_new_age_division_recommend_0", com.jaltetro.huiben.R.layout.ad_activity_new_age_division_recommend);
      sKeys.put("layout/ad_activity_welfare_0", com.jaltetro.huiben.R.layout.ad_activity_welfare);
      sKeys.put("layout/ad_dialog_age_division_backup_0", com.jaltetro.huiben.R.layout.ad_dialog_age_division_backup);
      sKeys.put("layout/ad_dialog_common_0", com.jaltetro.huiben.R.layout.ad_dialog_common);
      sKeys.put("layout/ad_dialog_tatsuya_0", com.jaltetro.huiben.R.layout.ad_dialog_tatsuya);
      sKeys.put("layout/ad_fragment_age_0", com.jaltetro.huiben.R.layout.ad_fragment_age);
      sKeys.put("layout/ad_fragment_age_division_get_it_0", com.jaltetro.huiben.R.layout.ad_fragment_age_division_get_it);
      sKeys.put("layout/ad_fragment_age_division_loading_0", com.jaltetro.huiben.R.layout.ad_fragment_age_division_loading);
      sKeys.put("layout/ad_fragment_age_division_section_explain_0", com.jaltetro.huiben.R.layout.ad_fragment_age_division_section_explain);
      sKeys.put("layout/ad_fragment_age_video_0", com.jaltetro.huiben.R.layout.ad_fragment_age_video);
      sKeys.put("layout/ad_fragment_card_type_0", com.jaltetro.huiben.R.layout.ad_fragment_card_type);
      sKeys.put("layout/ad_fragment_child_like_0", com.jaltetro.huiben.R.layout.ad_fragment_child_like);
      sKeys.put("layout/ad_fragment_container_0", com.jaltetro.huiben.R.layout.ad_fragment_container);
      sKeys.put("layout/ad_fragment_harvest_0", com.jaltetro.huiben.R.layout.ad_fragment_harvest);
      sKeys.put("layout/ad_pop_backup_age_spinner_0", com.jaltetro.huiben.R.layout.ad_pop_backup_age_spinner);
      sKeys.put("layout/base_pop_parental_verification_0", com.jaltetro.huiben.R.layout.base_pop_parental_verification);
      // Each value is the same R.layout id that keys INTERNAL_LAYOUT_ID_LOOKUP, so a tag resolves
      // all the way to its case: layout/app_activity_launcher_0 gives
      // R.layout.app_activity_launcher, which gives 21.
      sKeys.put("layout/app_activity_launcher_0", com.jaltetro.huiben.R.layout.app_activity_launcher);
      sKeys.put("layout/app_activity_main_0", com.jaltetro.huiben.R.layout.app_activity_main);
      sKeys.put("layout/app_activity_welcome_0", com.jaltetro.huiben.R.layout.app_activity_welcome);
      sKeys.put("layout/app_activity_welcome_pad_0", com.jaltetro.huiben.R.layout.app_activity_welcome_pad);
      sKeys.put("layout/app_dialog_privacy_agreement_0", com.jaltetro.huiben.R.layout.app_dialog_privacy_agreement);
      sKeys.put("layout/dev_activity_egg_0", com.jaltetro.huiben.R.layout.dev_activity_egg);
      sKeys.put("layout/dev_fat_env_0", com.jaltetro.huiben.R.layout.dev_fat_env);
      sKeys.put("layout/home_activity_ac_7day_0", com.jaltetro.huiben.R.layout.home_activity_ac_7day);
      sKeys.put("layout/home_activity_ac_answer_page_0", com.jaltetro.huiben.R.layout.home_activity_ac_answer_page);
      sKeys.put("layout/home_activity_ac_sign_0", com.jaltetro.huiben.R.layout.home_activity_ac_sign);
      sKeys.put("layout/home_activity_ac_sign_page_0", com.jaltetro.huiben.R.layout.home_activity_ac_sign_page);
      sKeys.put("layout/home_activity_album_0", com.jaltetro.huiben.R.layout.home_activity_album);
      sKeys.put("layout/home_activity_book_group_0", com.jaltetro.huiben.R.layout.home_activity_book_group);
      sKeys.put("layout/home_activity_book_read_end_0", com.jaltetro.huiben.R.layout.home_activity_book_read_end);
      sKeys.put("layout/home_activity_book_read_end_pad_0", com.jaltetro.huiben.R.layout.home_activity_book_read_end_pad);
      sKeys.put("layout/home_activity_book_shelf_0", com.jaltetro.huiben.R.layout.home_activity_book_shelf);
      sKeys.put("layout/home_activity_book_shelf_more_0", com.jaltetro.huiben.R.layout.home_activity_book_shelf_more);
      sKeys.put("layout/home_activity_card_detail_0", com.jaltetro.huiben.R.layout.home_activity_card_detail);
      sKeys.put("layout/home_activity_content_0", com.jaltetro.huiben.R.layout.home_activity_content);
      sKeys.put("layout/home_activity_read_record_0", com.jaltetro.huiben.R.layout.home_activity_read_record);
      sKeys.put("layout/home_activity_try_read_end_0", com.jaltetro.huiben.R.layout.home_activity_try_read_end);
      sKeys.put("layout/home_dialog_ac_7day_answer_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_answer);
      sKeys.put("layout/home_dialog_ac_7day_big_reward_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_big_reward);
      sKeys.put("layout/home_dialog_ac_7day_get_reward_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_get_reward);
      sKeys.put("layout/home_dialog_ac_7day_msg_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_msg);
      sKeys.put("layout/home_dialog_ac_7day_repoint_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_repoint);
      sKeys.put("layout/home_dialog_ac_7day_reward_no_get_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_reward_no_get);
      sKeys.put("layout/home_dialog_ac_7day_rules_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_rules);
      sKeys.put("layout/home_dialog_ac_7day_task_0", com.jaltetro.huiben.R.layout.home_dialog_ac_7day_task);
      sKeys.put("layout/home_dialog_album_introduce_0", com.jaltetro.huiben.R.layout.home_dialog_album_introduce);
      sKeys.put("layout/home_dialog_card_detail_0", com.jaltetro.huiben.R.layout.home_dialog_card_detail);
      sKeys.put("layout/home_dialog_get_coupon_reward_0", com.jaltetro.huiben.R.layout.home_dialog_get_coupon_reward);
      sKeys.put("layout/home_dialog_new_try_see_alert_0", com.jaltetro.huiben.R.layout.home_dialog_new_try_see_alert);
      sKeys.put("layout/home_dialog_read_check_0", com.jaltetro.huiben.R.layout.home_dialog_read_check);
      sKeys.put("layout/home_fragment_album_book_read_end_0", com.jaltetro.huiben.R.layout.home_fragment_album_book_read_end);
      sKeys.put("layout/home_fragment_book_read_end_0", com.jaltetro.huiben.R.layout.home_fragment_book_read_end);
      sKeys.put("layout/home_fragment_book_read_end_no_series_0", com.jaltetro.huiben.R.layout.home_fragment_book_read_end_no_series);
      sKeys.put("layout/home_fragment_book_read_end_recommend_0", com.jaltetro.huiben.R.layout.home_fragment_book_read_end_recommend);
      sKeys.put("layout/home_fragment_car_list_0", com.jaltetro.huiben.R.layout.home_fragment_car_list);
      sKeys.put("layout/home_fragment_collect_card_end_0", com.jaltetro.huiben.R.layout.home_fragment_collect_card_end);
      sKeys.put("layout/home_fragment_new_try_see_ad_tab_0", com.jaltetro.huiben.R.layout.home_fragment_new_try_see_ad_tab);
      sKeys.put("layout/home_fragment_new_try_see_book_tab_0", com.jaltetro.huiben.R.layout.home_fragment_new_try_see_book_tab);
      sKeys.put("layout/home_fragment_read_end_0", com.jaltetro.huiben.R.layout.home_fragment_read_end);
      sKeys.put("layout/home_fragment_sign_0", com.jaltetro.huiben.R.layout.home_fragment_sign);
      sKeys.put("layout/home_pop_age_changed_0", com.jaltetro.huiben.R.layout.home_pop_age_changed);
      sKeys.put("layout/home_pop_age_changed_guide_0", com.jaltetro.huiben.R.layout.home_pop_age_changed_guide);
      sKeys.put("layout/home_pop_bookself_guide_0", com.jaltetro.huiben.R.layout.home_pop_bookself_guide);
      sKeys.put("layout/home_pop_card_guide_0", com.jaltetro.huiben.R.layout.home_pop_card_guide);
      sKeys.put("layout/home_pop_story_lulled_sleep_0", com.jaltetro.huiben.R.layout.home_pop_story_lulled_sleep);
      sKeys.put("layout/home_pop_window_album_desc_0", com.jaltetro.huiben.R.layout.home_pop_window_album_desc);
      sKeys.put("layout/home_read_end_badge_0", com.jaltetro.huiben.R.layout.home_read_end_badge);
      // HashMap.put silently replaces an existing key, so each tag string must be unique; each one
      // here embeds its own layout name.
      sKeys.put("layout/plan_activity_read_plan_0", com.jaltetro.huiben.R.layout.plan_activity_read_plan);
      sKeys.put("layout/plan_activity_read_plan_outline_0", com.jaltetro.huiben.R.layout.plan_activity_read_plan_outline);
      sKeys.put("layout/plan_dialog_stage_month_message_0", com.jaltetro.huiben.R.layout.plan_dialog_stage_month_message);
      sKeys.put("layout/plan_item_read_plan_outline_0", com.jaltetro.huiben.R.layout.plan_item_read_plan_outline);
      sKeys.put("layout/rank_activity_day_day_free_rank_list_0", com.jaltetro.huiben.R.layout.rank_activity_day_day_free_rank_list);
      sKeys.put("layout/search_fragment_result_audio_0", com.jaltetro.huiben.R.layout.search_fragment_result_audio);
      sKeys.put("layout/search_fragment_result_hb_0", com.jaltetro.huiben.R.layout.search_fragment_result_hb);
      sKeys.put("layout/search_fragment_result_video_0", com.jaltetro.huiben.R.layout.search_fragment_result_video);
      sKeys.put("layout/service_update_dialog_message_0", com.jaltetro.huiben.R.layout.service_update_dialog_message);
      sKeys.put("layout/story_activity_album_detail_0", com.jaltetro.huiben.R.layout.story_activity_album_detail);
      sKeys.put("layout/story_activity_home_0", com.jaltetro.huiben.R.layout.story_activity_home);
      sKeys.put("layout/story_activity_play_0", com.jaltetro.huiben.R.layout.story_activity_play);
      sKeys.put("layout/story_activity_portrait_album_0", com.jaltetro.huiben.R.layout.story_activity_portrait_album);
      sKeys.put("layout/story_dialog_login_0", com.jaltetro.huiben.R.layout.story_dialog_login);
      sKeys.put("layout/story_dialog_play_list_0", com.jaltetro.huiben.R.layout.story_dialog_play_list);
      sKeys.put("layout/story_dialog_play_list_item_0", com.jaltetro.huiben.R.layout.story_dialog_play_list_item);
      sKeys.put("layout/story_dialog_play_list_item_portrait_0", com.jaltetro.huiben.R.layout.story_dialog_play_list_item_portrait);
      sKeys.put("layout/story_dialog_play_list_portrait_0", com.jaltetro.huiben.R.layout.story_dialog_play_list_portrait);
      sKeys.put("layout/story_dialog_present_audio_message_0", com.jaltetro.huiben.R.layout.story_dialog_present_audio_message);
      sKeys.put("layout/story_dialog_qw_ad_0", com.jaltetro.huiben.R.layout.story_dialog_qw_ad);
      sKeys.put("layout/story_dialog_qw_qr_0", com.jaltetro.huiben.R.layout.story_dialog_qw_qr);
      sKeys.put("layout/story_dialog_time_setting_0", com.jaltetro.huiben.R.layout.story_dialog_time_setting);
      sKeys.put("layout/story_dialog_time_setting_portrait_0", com.jaltetro.huiben.R.layout.story_dialog_time_setting_portrait);
      sKeys.put("layout/story_fragment_play_0", com.jaltetro.huiben.R.layout.story_fragment_play);
      sKeys.put("layout/story_fragment_play_content_0", com.jaltetro.huiben.R.layout.story_fragment_play_content);
      sKeys.put("layout/story_fragment_play_portrait_album_0", com.jaltetro.huiben.R.layout.story_fragment_play_portrait_album);
      sKeys.put("layout/story_home_float_view_0", com.jaltetro.huiben.R.layout.story_home_float_view);
      sKeys.put("layout/story_item_play_list_pad_0", com.jaltetro.huiben.R.layout.story_item_play_list_pad);
      sKeys.put("layout/task_activity_ex_change_record_0", com.jaltetro.huiben.R.layout.task_activity_ex_change_record);
      sKeys.put("layout/task_activity_user_task_list_0", com.jaltetro.huiben.R.layout.task_activity_user_task_list);
      sKeys.put("layout/task_dialog_ex_change_enter_0", com.jaltetro.huiben.R.layout.task_dialog_ex_change_enter);
      sKeys.put("layout/task_dialog_follow_enter_0", com.jaltetro.huiben.R.layout.task_dialog_follow_enter);
      sKeys.put("layout/task_dialog_follow_jojo_qr_code_0", com.jaltetro.huiben.R.layout.task_dialog_follow_jojo_qr_code);
      sKeys.put("layout/task_dialog_task_rules_0", com.jaltetro.huiben.R.layout.task_dialog_task_rules);
      sKeys.put("layout/task_fragment_task_list_0", com.jaltetro.huiben.R.layout.task_fragment_task_list);
      sKeys.put("layout/task_pop_loading_0", com.jaltetro.huiben.R.layout.task_pop_loading);
      sKeys.put("layout/user_activity_activate_vip_0", com.jaltetro.huiben.R.layout.user_activity_activate_vip);
      sKeys.put("layout/user_activity_blacklist_0", com.jaltetro.huiben.R.layout.user_activity_blacklist);
      sKeys.put("layout/user_activity_contact_us_0", com.jaltetro.huiben.R.layout.user_activity_contact_us);
      sKeys.put("layout/user_activity_login_0", com.jaltetro.huiben.R.layout.user_activity_login);
      sKeys.put("layout/user_activity_my_coupon_0", com.jaltetro.huiben.R.layout.user_activity_my_coupon);
      sKeys.put("layout/user_activity_privacy_agreement_0", com.jaltetro.huiben.R.layout.user_activity_privacy_agreement);
      sKeys.put("layout/user_activity_read_badge_list_0", com.jaltetro.huiben.R.layout.user_activity_read_badge_list);
      sKeys.put("layout/user_activity_rest_0", com.jaltetro.huiben.R.layout.user_activity_rest);
      sKeys.put("layout/user_activity_setting_0", com.jaltetro.huiben.R.layout.user_activity_setting);
      sKeys.put("layout/user_activity_upload_log_0", com.jaltetro.huiben.R.layout.user_activity_upload_log);
      sKeys.put("layout/user_dialog_login_full_0", com.jaltetro.huiben.R.layout.user_dialog_login_full);
      sKeys.put("layout/user_dialog_login_qr_0", com.jaltetro.huiben.R.layout.user_dialog_login_qr);
      sKeys.put("layout/user_dialog_new_user_activity_get_result_0", com.jaltetro.huiben.R.layout.user_dialog_new_user_activity_get_result);
      sKeys.put("layout/user_dialog_privacy_agreement_0", com.jaltetro.huiben.R.layout.user_dialog_privacy_agreement);
      sKeys.put("layout/user_dialog_wechat_0", com.jaltetro.huiben.R.layout.user_dialog_wechat);
      sKeys.put("layout/user_fragment_setting_baby_study_0", com.jaltetro.huiben.R.layout.user_fragment_setting_baby_study);
      sKeys.put("layout/user_fragment_setting_list_0", com.jaltetro.huiben.R.layout.user_fragment_setting_list);
      sKeys.put("layout/user_fragment_setting_setting_0", com.jaltetro.huiben.R.layout.user_fragment_setting_setting);
      sKeys.put("layout/user_fragment_setting_user_0", com.jaltetro.huiben.R.layout.user_fragment_setting_user);
      sKeys.put("layout/user_fragment_setting_welfare_0", com.jaltetro.huiben.R.layout.user_fragment_setting_welfare);
      sKeys.put("layout/user_item_my_coupon_0", com.jaltetro.huiben.R.layout.user_item_my_coupon);
      sKeys.put("layout/user_read_setting_activity_0", com.jaltetro.huiben.R.layout.user_read_setting_activity);
      sKeys.put("layout/user_simu_login_0", com.jaltetro.huiben.R.layout.user_simu_login);
      sKeys.put("layout/web_activity_common_webview_0", com.jaltetro.huiben.R.layout.web_activity_common_webview);
      // This is the last of the 132 keys. Keeping this count equal to INTERNAL_LAYOUT_ID_LOOKUP's
      // means every tag that getLayoutId resolves also reaches a case in getDataBinder.
      sKeys.put("layout/widget_story_float_view_0", com.jaltetro.huiben.R.layout.widget_story_float_view);
    }
  }
}
