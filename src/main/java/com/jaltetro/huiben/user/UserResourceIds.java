/*
 * Gathers the view id ints that the layout bindings in this package use as lookup keys. Fields in
 * the first static block are set from literal numbers. Each name of the form id plus digits holds
 * the number in its own name, while the other names there carry values that do not match their
 * text. Fields in the second block are read from the R.id entry of the same name when the class
 * initializes. Every field is assigned in a static block rather than with a constant expression,
 * so none is a compile-time constant and none can serve as a switch case label or an annotation
 * value.
 */
package com.jaltetro.huiben.user;

public final class UserResourceIds {
  /**
   * Value 2131362091 sits between rgCouponType (2131362090) and rbUnused (2131362092).
   * UserActivityMyCouponBindingImpl maps it to slot 6, whose view is cast to RadioButton.
   */
  public static final int rbAll;

  /**
   * Shared by three bindings: slot 5 in the blacklist map, 7 in the coupon map and 4 in the
   * privacy map, each cast to RecyclerView, so each of those layouts must give its list this same
   * id.
   */
  public static final int rvList;

  /**
   * Keys slot 1 in UserActivityPrivacyAgreementBindingImpl, where the found view is passed on as a
   * plain View, so any view class fits.
   */
  public static final int viewDivider;

  /**
   * Coupon binding slot 4, cast to RadioButton. It must stay distinct from rbAll and rbExpired, or
   * a later put into the same SparseIntArray replaces the earlier slot.
   */
  public static final int rbUnused;

  /**
   * Like every id-plus-digits field here, this one is assigned the very number in its name in the
   * static block below.
   */
  public static final int id2131362855;

  public static final int id2131363233;

  /**
   * Coupon binding slot 5; its value is one above rbUnused.
   */
  public static final int rbExpired;

  public static final int id2131362917;

  public static final int id2131363234;

  public static final int id2131362098;

  public static final int id2131362978;

  public static final int id2131363237;

  public static final int id2131362192;

  public static final int id2131362979;

  public static final int id2131363243;

  public static final int id2131362193;

  /**
   * Privacy binding slot 3, cast to AppCompatTextView.
   */
  public static final int tvPrivacyTitle;

  public static final int id2131363249;

  public static final int id2131362247;

  public static final int id2131363057;

  public static final int id2131363250;

  public static final int id2131362270;

  public static final int id2131363058;

  public static final int id2131363252;

  public static final int id2131362282;

  /**
   * Slot 12 in UserActivityActivateVipBindingImpl, cast to TextView.
   */
  public static final int tvDesc;

  public static final int id2131363265;

  public static final int id2131362283;

  /**
   * Slot 11 in UserActivityActivateVipBindingImpl, cast to TextView.
   */
  public static final int tvValidity;

  public static final int id2131363267;

  public static final int id2131362286;

  public static final int id2131363062;

  public static final int id2131363268;

  public static final int id2131362288;

  /**
   * Slot 6 in UserActivityActivateVipBindingImpl, cast to TextView.
   */
  public static final int tvPrice;

  public static final int id2131363282;

  /**
   * Coupon binding slot 10. The view found there is cast to the ConstraintLayout Flow helper, so
   * the layout element with this id must be a Flow.
   */
  public static final int flowTabs;

  public static final int id2131363068;

  public static final int id2131362306;

  public static final int id2131363075;

  public static final int id2131362378;

  public static final int id2131363076;

  public static final int id2131362384;

  public static final int id2131363077;

  /**
   * Used by three bindings with different view types: AppCompatImageView in the blacklist and
   * privacy layouts, and AppCompatImageButton in the coupon layout. Each layout must use the
   * matching class, or the cast fails.
   */
  public static final int ivBack;

  public static final int id2131363079;

  /**
   * Coupon binding slot 1, cast to AppCompatImageView.
   */
  public static final int ivBackground;

  public static final int id2131363082;

  public static final int id2131362411;

  public static final int id2131363084;

  /**
   * Slot 1 in UserActivityActivateVipBindingImpl, cast to ImageView.
   */
  public static final int ivIcon;

  public static final int id2131363090;

  public static final int id2131362422;

  public static final int id2131363095;

  public static final int id2131362423;

  public static final int id2131363101;

  public static final int id2131362425;

  public static final int id2131363103;

  public static final int id2131362427;

  /**
   * Coupon binding slot 9, cast to AppCompatTextView.
   */
  public static final int tvHint;

  /**
   * Blacklist binding slot 2, cast to AppCompatImageView.
   */
  public static final int ivClose;

  public static final int id2131363121;

  public static final int id2131362445;

  public static final int id2131363125;

  public static final int id2131361876;

  public static final int id2131362447;

  /**
   * Blacklist binding slot 4, cast to TextView.
   */
  public static final int tvTitle;

  public static final int id2131361939;

  public static final int id2131362463;

  public static final int id2131363128;

  public static final int id2131361942;

  public static final int id2131362465;

  public static final int id2131363131;

  public static final int id2131361945;

  public static final int id2131362466;

  public static final int id2131363134;

  /**
   * Slot 9 in UserActivityActivateVipBindingImpl. That view is the first one handed to the parent
   * constructor, cast to AppCompatTextView.
   */
  public static final int tvVipName;

  public static final int id2131362479;

  public static final int id2131363139;

  public static final int btnActivate;

  public static final int id2131362484;

  public static final int id2131363140;

  /**
   * Slot 2 in UserActivityActivateVipBindingImpl, cast to ImageButton.
   */
  public static final int btnClose;

  /**
   * Coupon binding slot 8, cast to AppCompatImageView.
   */
  public static final int ivEmpty;

  public static final int id2131363148;

  /**
   * Slot 10 in UserActivityActivateVipBindingImpl, cast to Button.
   */
  public static final int btnRenew;

  public static final int id2131362507;

  public static final int id2131363149;

  public static final int id2131361982;

  public static final int id2131362517;

  public static final int id2131363153;

  public static final int id2131361983;

  public static final int id2131362520;

  public static final int id2131363157;

  public static final int id2131361984;

  public static final int id2131362522;

  public static final int id2131363158;

  public static final int id2131361985;

  public static final int id2131362531;

  public static final int id2131363160;

  public static final int id2131361989;

  public static final int id2131362570;

  /**
   * Keys two bindings: slot 3 in both the activation map and the blacklist map, cast to TextView
   * in each.
   */
  public static final int tvEmpty;

  public static final int id2131361997;

  /**
   * Blacklist binding slot 6, cast to LinearLayout.
   */
  public static final int llContainer;

  /**
   * Slot 5 in UserActivityActivateVipBindingImpl, cast to TextView.
   */
  public static final int tvSubtitle;

  public static final int id2131361998;

  public static final int id2131362614;

  public static final int id2131363168;

  public static final int id2131361999;

  public static final int id2131362720;

  /**
   * Privacy binding slot 5, cast to AppCompatTextView.
   */
  public static final int tvPrivacyAction;

  public static final int id2131362000;

  /**
   * Slot 8 in UserActivityActivateVipBindingImpl, cast to
   * com.jaltetro.lib.widgets.image.power.PowerfulImageView.
   */
  public static final int ivAvatar;

  public static final int id2131363174;

  public static final int id2131362034;

  public static final int id2131362746;

  public static final int id2131363175;

  public static final int id2131362035;

  public static final int id2131362783;

  public static final int id2131363176;

  public static final int id2131362045;

  public static final int id2131362785;

  public static final int id2131363177;

  public static final int id2131362046;

  public static final int id2131362788;

  public static final int id2131363178;

  public static final int id2131362057;

  public static final int id2131362790;

  public static final int id2131363179;

  public static final int id2131362060;

  public static final int id2131362796;

  public static final int id2131363180;

  public static final int id2131362061;

  public static final int id2131362813;

  public static final int id2131363186;

  public static final int id2131362072;

  public static final int id2131362815;

  public static final int id2131363205;

  /**
   * Coupon binding slot 3, cast to RadioGroup; its value is one below rbAll.
   */
  public static final int rgCouponType;

  public static final int id2131362822;

  /**
   * Slot 4 in UserActivityActivateVipBindingImpl, cast to ImageView.
   */
  public static final int ivImage;

  static {
    // Each literal must equal the id that the inflated layout gives its view. mapBindings places a
    // view by looking up its id in a binding's map, so a key that matches no view leaves that slot
    // null.
    rbAll = 2131362091;
    rvList = 2131362837;
    viewDivider = 2131363228;
    rbUnused = 2131362092;
    id2131362855 = 2131362855;
    id2131363233 = 2131363233;
    rbExpired = 2131362093;
    id2131362917 = 2131362917;
    id2131363234 = 2131363234;
    id2131362098 = 2131362098;
    id2131362978 = 2131362978;
    id2131363237 = 2131363237;
    id2131362192 = 2131362192;
    id2131362979 = 2131362979;
    id2131363243 = 2131363243;
    id2131362193 = 2131362193;
    tvPrivacyTitle = 2131363056;
    id2131363249 = 2131363249;
    id2131362247 = 2131362247;
    id2131363057 = 2131363057;
    id2131363250 = 2131363250;
    id2131362270 = 2131362270;
    id2131363058 = 2131363058;
    id2131363252 = 2131363252;
    id2131362282 = 2131362282;
    tvDesc = 2131363059;
    id2131363265 = 2131363265;
    id2131362283 = 2131362283;
    tvValidity = 2131363060;
    id2131363267 = 2131363267;
    id2131362286 = 2131362286;
    id2131363062 = 2131363062;
    id2131363268 = 2131363268;
    id2131362288 = 2131362288;
    tvPrice = 2131363066;
    id2131363282 = 2131363282;
    flowTabs = 2131362289;
    id2131363068 = 2131363068;
    id2131362306 = 2131362306;
    id2131363075 = 2131363075;
    id2131362378 = 2131362378;
    id2131363076 = 2131363076;
    id2131362384 = 2131362384;
    id2131363077 = 2131363077;
    ivBack = 2131362387;
    id2131363079 = 2131363079;
    ivBackground = 2131362391;
    id2131363082 = 2131363082;
    id2131362411 = 2131362411;
    id2131363084 = 2131363084;
    ivIcon = 2131362418;
    id2131363090 = 2131363090;
    id2131362422 = 2131362422;
    id2131363095 = 2131363095;
    id2131362423 = 2131362423;
    id2131363101 = 2131363101;
    id2131362425 = 2131362425;
    id2131363103 = 2131363103;
    id2131362427 = 2131362427;
    tvHint = 2131363107;
    ivClose = 2131362438;
    id2131363121 = 2131363121;
    id2131362445 = 2131362445;
    id2131363125 = 2131363125;
    id2131361876 = 2131361876;
    id2131362447 = 2131362447;
    tvTitle = 2131363126;
    id2131361939 = 2131361939;
    id2131362463 = 2131362463;
    id2131363128 = 2131363128;
    id2131361942 = 2131361942;
    id2131362465 = 2131362465;
    id2131363131 = 2131363131;
    id2131361945 = 2131361945;
    id2131362466 = 2131362466;
    id2131363134 = 2131363134;
    tvVipName = 2131361968;
    id2131362479 = 2131362479;
    id2131363139 = 2131363139;
    btnActivate = 2131361976;
    id2131362484 = 2131362484;
    id2131363140 = 2131363140;
    btnClose = 2131361979;
    ivEmpty = 2131362501;
    id2131363148 = 2131363148;
    btnRenew = 2131361980;
    id2131362507 = 2131362507;
    id2131363149 = 2131363149;
    id2131361982 = 2131361982;
    id2131362517 = 2131362517;
    id2131363153 = 2131363153;
    id2131361983 = 2131361983;
    id2131362520 = 2131362520;
    id2131363157 = 2131363157;
    id2131361984 = 2131361984;
    id2131362522 = 2131362522;
    id2131363158 = 2131363158;
    id2131361985 = 2131361985;
    id2131362531 = 2131362531;
    id2131363160 = 2131363160;
    id2131361989 = 2131361989;
    id2131362570 = 2131362570;
    tvEmpty = 2131363164;
    id2131361997 = 2131361997;
    llContainer = 2131362602;
    tvSubtitle = 2131363166;
    id2131361998 = 2131361998;
    id2131362614 = 2131362614;
    id2131363168 = 2131363168;
    id2131361999 = 2131361999;
    id2131362720 = 2131362720;
    tvPrivacyAction = 2131363169;
    id2131362000 = 2131362000;
    ivAvatar = 2131362727;
    id2131363174 = 2131363174;
    id2131362034 = 2131362034;
    id2131362746 = 2131362746;
    id2131363175 = 2131363175;
    id2131362035 = 2131362035;
    id2131362783 = 2131362783;
    id2131363176 = 2131363176;
    id2131362045 = 2131362045;
    id2131362785 = 2131362785;
    id2131363177 = 2131363177;
    id2131362046 = 2131362046;
    id2131362788 = 2131362788;
    id2131363178 = 2131363178;
    id2131362057 = 2131362057;
    id2131362790 = 2131362790;
    id2131363179 = 2131363179;
    id2131362060 = 2131362060;
    id2131362796 = 2131362796;
    id2131363180 = 2131363180;
    id2131362061 = 2131362061;
    id2131362813 = 2131362813;
    id2131363186 = 2131363186;
    id2131362072 = 2131362072;
    id2131362815 = 2131362815;
    id2131363205 = 2131363205;
    rgCouponType = 2131362090;
    id2131362822 = 2131362822;
    ivImage = 2131363227;
  }

  /**
   * The fields from here to usageTimeView are filled by the second static block, which runs after
   * the first one, in source order, during the same class initialization.
   */
  public static final int tv_title;

  public static final int resNameId;

  public static final int resPicId;

  public static final int removeBtnId;

  public static final int itemLayoutId;

  public static final int bannerImageId;

  public static final int weChatScanCodeButton;

  public static final int weChatLoginButton;

  public static final int navCloseButton;

  public static final int phoneEditText;

  public static final int nationalCodeText;

  public static final int verifyCodeEditText;

  public static final int verifyCodeButton;

  public static final int privacyAgreementText;

  public static final int otherLoginButton;

  public static final int privacyAgreementCheckBox;

  public static final int customerServiceButton;

  public static final int visitorModeButton;

  public static final int titleLayout;

  public static final int btnSubItem;

  public static final int descText;

  public static final int flowLayout;

  public static final int iconImage;

  public static final int arrowImage;

  public static final int tagImage;

  public static final int switchButton;

  public static final int nameText;

  public static final int titleText;

  public static final int valueText;

  public static final int divider;

  public static final int imageView;

  public static final int backButton;

  public static final int usageTimeView;

  static {
    // Values are read from R.id by field name rather than written as literals. tv_title keeps the
    // underscore form of its R.id name, while the rest use the same camelCase name as their entry.
    tv_title = com.jaltetro.huiben.R.id.tv_title;
    resNameId = com.jaltetro.huiben.R.id.resNameId;
    resPicId = com.jaltetro.huiben.R.id.resPicId;
    removeBtnId = com.jaltetro.huiben.R.id.removeBtnId;
    itemLayoutId = com.jaltetro.huiben.R.id.itemLayoutId;
    bannerImageId = com.jaltetro.huiben.R.id.bannerImageId;
    weChatScanCodeButton = com.jaltetro.huiben.R.id.weChatScanCodeButton;
    weChatLoginButton = com.jaltetro.huiben.R.id.weChatLoginButton;
    navCloseButton = com.jaltetro.huiben.R.id.navCloseButton;
    phoneEditText = com.jaltetro.huiben.R.id.phoneEditText;
    nationalCodeText = com.jaltetro.huiben.R.id.nationalCodeText;
    verifyCodeEditText = com.jaltetro.huiben.R.id.verifyCodeEditText;
    verifyCodeButton = com.jaltetro.huiben.R.id.verifyCodeButton;
    privacyAgreementText = com.jaltetro.huiben.R.id.privacyAgreementText;
    otherLoginButton = com.jaltetro.huiben.R.id.otherLoginButton;
    privacyAgreementCheckBox = com.jaltetro.huiben.R.id.privacyAgreementCheckBox;
    customerServiceButton = com.jaltetro.huiben.R.id.customerServiceButton;
    visitorModeButton = com.jaltetro.huiben.R.id.visitorModeButton;
    titleLayout = com.jaltetro.huiben.R.id.titleLayout;
    btnSubItem = com.jaltetro.huiben.R.id.btnSubItem;
    descText = com.jaltetro.huiben.R.id.descText;
    flowLayout = com.jaltetro.huiben.R.id.flowLayout;
    iconImage = com.jaltetro.huiben.R.id.iconImage;
    arrowImage = com.jaltetro.huiben.R.id.arrowImage;
    tagImage = com.jaltetro.huiben.R.id.tagImage;
    switchButton = com.jaltetro.huiben.R.id.switchButton;
    nameText = com.jaltetro.huiben.R.id.nameText;
    titleText = com.jaltetro.huiben.R.id.titleText;
    valueText = com.jaltetro.huiben.R.id.valueText;
    divider = com.jaltetro.huiben.R.id.divider;
    imageView = com.jaltetro.huiben.R.id.imageView;
    backButton = com.jaltetro.huiben.R.id.backButton;
    usageTimeView = com.jaltetro.huiben.R.id.usageTimeView;
  }
}
