package com.jaltetro.lib.parentverify;

public final class R {

  private R() {}
  
  public static final class color {
    public static final int parent_2B323C = 0x7f0602f8;
    public static final int parent_41474F = 0x7f0602f9;
    public static final int parent_424242 = 0x7f0602fa;
    public static final int parent_6B410B = 0x7f0602fb;
    public static final int parent_857D69 = 0x7f0602fc;
    public static final int parent_E8A454 = 0x7f0602fd;
    public static final int parent_EEEEEE = 0x7f0602fe;
    public static final int parent_F9E8B1 = 0x7f0602ff;
    public static final int parent_FF9500 = 0x7f060300;
    public static final int parent_FFA928 = 0x7f060301;
    public static final int parent_FFD738 = 0x7f060302;
    public static final int parent_FFF6DA = 0x7f060303;
    public static final int parent_FFFFFF = 0x7f060304;
    public static final int parent_background_white = 0x7f060305;
    public static final int parent_black_1 = 0x7f060306;
    public static final int parent_common_content_textcolor = 0x7f060307;
    public static final int parent_grey_3 = 0x7f060308;

    private color() {}
  }

  public static final class dimen {
    public static final int parent_base_sw_base_dpi = 0x7f0705a3;
    public static final int parent_base_sw_dp_10 = 0x7f0705a4;
    public static final int parent_base_sw_dp_12 = 0x7f0705a5;
    public static final int parent_base_sw_dp_16 = 0x7f0705a6;
    public static final int parent_base_sw_dp_2 = 0x7f0705a7;
    public static final int parent_base_sw_dp_20 = 0x7f0705a8;
    public static final int parent_base_sw_dp_25 = 0x7f0705a9;
    public static final int parent_base_sw_dp_32 = 0x7f0705aa;
    public static final int parent_base_sw_dp_40 = 0x7f0705ab;
    public static final int parent_base_sw_dp_420 = 0x7f0705ac;
    public static final int parent_base_sw_dp_44 = 0x7f0705ad;
    public static final int parent_base_sw_dp_70 = 0x7f0705ae;
    public static final int parent_base_sw_dp_8 = 0x7f0705af;
    public static final int parent_base_sw_sp_16 = 0x7f0705b0;
    public static final int parent_base_sw_sp_20 = 0x7f0705b1;
    public static final int parent_base_sw_sp_24 = 0x7f0705b2;
    public static final int parent_text_size_body_2 = 0x7f0705b3;

    private dimen() {}
  }

  public static final class drawable {
    public static final int parent_bg_parental_verify_cal = 0x7f08023f;
    public static final int parent_bg_parental_verify_cal_button = 0x7f080240;
    public static final int parent_bg_parental_verify_close = 0x7f080241;
    public static final int parent_common_bg_toast = 0x7f080242;
    public static final int parent_feature_me_dialog_verify_me_bg = 0x7f080243;
    public static final int parent_feature_me_dialog_verify_me_no_selected = 0x7f080244;
    public static final int parent_feature_me_dialog_verify_me_selected = 0x7f080245;
    public static final int parent_ic_parental_verify_cal_del_normal = 0x7f080246;
    public static final int parent_ic_parental_verify_cal_del_pressed = 0x7f080247;
    public static final int parent_ic_parental_verify_circle_button = 0x7f080248;
    public static final int parent_ic_parental_verify_close = 0x7f080249;
    public static final int parent_ic_parental_verify_jojo = 0x7f08024a;
    public static final int parent_ic_verify_me_close = 0x7f08024b;
    public static final int parent_ic_verify_me_head_bg = 0x7f08024c;
    public static final int parent_selector_parental_verify_cal_del = 0x7f08024d;

    private drawable() {}
  }

  public static final class font {
    public static final int parent_course_font = 0x7f090002;

    private font() {}
  }

  public static final class id {
    public static final int btnClose = 0x7f0a00c1;
    public static final int btnDel = 0x7f0a00c2;
    public static final int btnNum0 = 0x7f0a00d4;
    public static final int btnNum1 = 0x7f0a00d5;
    public static final int btnNum2 = 0x7f0a00d6;
    public static final int btnNum3 = 0x7f0a00d7;
    public static final int btnNum4 = 0x7f0a00d8;
    public static final int btnNum5 = 0x7f0a00d9;
    public static final int btnNum6 = 0x7f0a00da;
    public static final int btnNum7 = 0x7f0a00db;
    public static final int btnNum8 = 0x7f0a00dc;
    public static final int btnNum9 = 0x7f0a00dd;
    public static final int compose = 0x7f0a0144;
    public static final int edResult = 0x7f0a0181;
    public static final int ivTitle = 0x7f0a02cb;
    public static final int iv_close = 0x7f0a02e6;
    public static final int iv_head = 0x7f0a02ef;
    public static final int jojo_toast_text = 0x7f0a0303;
    public static final int ll_desc = 0x7f0a0331;
    public static final int recyclerView = 0x7f0a03f0;
    public static final int tvEquation = 0x7f0a0518;
    public static final int tv_desc = 0x7f0a057d;
    public static final int tv_text = 0x7f0a058e;
    public static final int tv_title = 0x7f0a058f;
    public static final int vBg = 0x7f0a05a1;

    private id() {}
  }

  public static final class layout {
    public static final int parent_circle_parental_verification = 0x7f0d0115;
    public static final int parent_common_toast_layout = 0x7f0d0116;
    public static final int parent_dialog_verift_me = 0x7f0d0117;
    public static final int parent_layout_item_verify_me = 0x7f0d0118;
    public static final int parent_parental_verification_calculate = 0x7f0d0119;

    private layout() {}
  }

  public static final class string {
    public static final int parent_cal_parents_verify_equation = 0x7f120266;
    public static final int parent_circle_parents_verify = 0x7f120267;
    public static final int parent_circle_parents_verify_circle = 0x7f120268;
    public static final int parent_circle_parents_verify_hint = 0x7f120269;
    public static final int parent_parent_verify = 0x7f12026a;
    public static final int parent_parent_verify_desc = 0x7f12026b;
    public static final int parent_verify_eight = 0x7f12026c;
    public static final int parent_verify_five = 0x7f12026d;
    public static final int parent_verify_four = 0x7f12026e;
    public static final int parent_verify_nine = 0x7f12026f;
    public static final int parent_verify_one = 0x7f120270;
    public static final int parent_verify_seven = 0x7f120271;
    public static final int parent_verify_six = 0x7f120272;
    public static final int parent_verify_three = 0x7f120273;
    public static final int parent_verify_toast = 0x7f120274;
    public static final int parent_verify_two = 0x7f120275;

    private string() {}
  }

  public static final class style {
    public static final int Parent_BaseDialog = 0x7f13015a;
    public static final int Parent_TextAppearance_JoJo_BaseText = 0x7f13015b;
    public static final int Parent_TextAppearance_JoJo_BaseText_TextView = 0x7f13015c;
    public static final int style_user_parental_verification_btn = 0x7f1304bd;

    private style() {}
  }
}
