/*
 * Collects the relative request paths the account feature sends to the backend as compile-time
 * string constants. Every path starts with a slash and carries no host, so a caller must join it
 * to a base address. Most sit under /api/user-center, grouped by segments such as manage,
 * relation, code and mobile; a few use /api/common, /api/v2 or /api/jaguar.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

/**
 * @Desc ：接口地址常量
 */
// 微信登录地址
const val WECHAT_LOGIN = "/api/user-center/wechatApp/login"

// 微信校验
const val WECHAT_CHECK = "/api/user-center/wechatApp/validWechat"

// 微信sdk 签名请求
const val WECHAT_SDK_SIGNATURE = "/api/user-center/wechatApp/getSdkSignature"

const val UNBIND_ACCOUNT = "/api/user-center/manage/unBind"

const val BIND_WECHAT = "/api/user-center/manage/bindWechatWithLogin"

// 微信绑定（无授权登陆）
const val BIND_WECHAT_WITHOUT_LOGIN = "/api/user-center/manage/bindWechatWithoutLogin"

const val CHANGE_WECHAT = "/api/user-center/manage/changeWechat"

const val BIND_PHONE = "/api/user-center/manage/bindMobileOneclickWithLogin"

const val BIND_PHONE_OTHER = "/api/user-center/manage/bindMobileByVerifyCodeWithLogin"

const val CHANGE_PHONE = "/api/user-center/manage/changeMobile"

/**
 * Lives under /api/v2 rather than /api/user-center, so it does not share the prefix of the paths
 * around it.
 */
const val REQUEST_PHONE_INFO = "/api/v2/mobile/getCurrentUserMobileInfo"

const val USER_LOGOUT = "/api/user-center/manage/logout"

/**
 * The trailing V2 is uppercase, unlike the lowercase v3 suffixes on the code-sending paths; URL
 * paths compare case-sensitively, so keep it as written.
 */
const val ACCOUNT_MANAGER = "/api/user-center/manage/credentialManageItems/V2"

/**
 * Differs from BIND_PHONE only by the Aliyun segment, the same way PHONE_LOGIN_ALI differs from
 * ONE_KEY_LOGIN.
 */
const val BIND_PHONE_ALI = "/api/user-center/manage/bindMobileOneclickAliyunWithLogin"

// 关联账号列表
const val USER_LIST_RELATION = "/api/user-center/relation/listRelation"

//身份校验
const val USER_CHECK_WAY = "/api/user-center/user/getUserIdentifyValidWay"

// 添加关联账号
const val ADD_ACCOUNT_RELATIVE = "/api/user-center/relation/addRelation"

// 删除关联账号
const val REMOVE_ACCOUNT_RELATIVE = "/api/user-center/relation/delRelation"

// 切换账号
const val SWITCH_ACCOUNT = "/api/user-center/relation/switchAccount"

// 获取国家码列表
const val NATIONAL_CODE = "/api/common/getNationalCodes"

// 华为的绑定
const val HW_BIND = "/api/user-center/manage/bindHwWithLogin"

const val HW_LOGIN = "/api/user-center/hw/login"

const val ONE_KEY_LOGIN = "/api/user-center/mobile/oneClickLogin"

// 通过token校验验证码
const val PHONE_VERIFY = "/api/user-center/code/verifyCodeByToken"

//手机验证码登录
const val PHONE_LOGIN = "/api/user-center/mobile/verifyCodeLogin"

// 获取验证码接口 不需要登录
const val PHONE_VERIFY_CODE = "/api/user-center/code/sendCodeWithoutLogin/v3"

//请求验证码 （带用户身份证明token）
const val PHONE_VERIFY_CODE_BY_TOKEN = "/api/user-center/code/sendCodeByToken/v3"

// 获取验证码接口 需要登录
const val PHONE_VERIFY_CODE_REQUIRE_LOGIN = "/api/user-center/code/sendCode/v3"

// 阿里一键登录
const val PHONE_LOGIN_ALI = "/api/user-center/mobile/oneClickLoginAliyun"

const val MINI_PROGRAM_INFO = "/api/user-center/wechatMapp/getLoginMappInfo"

const val MINI_PROGRAM_LOGIN = "/api/user-center/wechatMapp/appLogin"

/**
 * The only path here under /api/jaguar, outside the user-center prefix.
 */
const val MINNI_PROGRAM_GRAY = "/api/jaguar/gray/v2/getSystemCallGray"
