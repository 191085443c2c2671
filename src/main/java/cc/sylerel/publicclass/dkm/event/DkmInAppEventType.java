/*
 * Defines the event-name strings for in-game tracking as constants of an interface, so each one is
 * implicitly public, static and final and needs no instance. When one is passed as eventName to
 * DkmUpdataEventCls in this package, it is the string value, not the constant name, that goes to
 * the upload call. Several screen groups share a suffix pattern: _show, _show_fail, button _click
 * events, _keycode_back for the Android back key, and _callbackallow_click.
 */
package cc.sylerel.publicclass.dkm.event;

/**
 * 游戏内部上传事件
 */

public interface DkmInAppEventType {

    /**
     * Every value here is lowercase snake_case, so new entries in that form read like the existing
     * event names.
     */
    String DKM_EMULATOR_CHECKER = "emulator_checker";                   //模拟器检测

    String DKM_CRASH1 = "crash1";

    /**
     * Successful-open events for separate panels; they end in _success, the same suffix the
     * user-centre open events further down use.
     */
    String DKM_OPEN_MSG_SUCCESS = "open_msg_success";
    String DKM_OPEN_USERCENTER_SUCCESS = "open_usercenter_success";
    String DKM_OPEN_KF_SUCCESS = "open_kf_success";
    String DKM_OPEN_FORUM_SUCCESS = "open_forum_success";
    String DKM_OPEN_USER_WIN_SUCCESS = "open_user_win_success";
    String DKM_OPEN_ACTIVITY_SUCCESS = "open_activity_success";


    String DKM_GAME_BOX_CREATE = "game_box_create";

    /**
     * Login-type chooser: a show event, a show-failure event and one click event per login route
     * (mobile, account, guest).
     */
    String DKM_LOGIN_TYPE_SELECT_SHOW = "login_type_select_show";
    String DKM_LOGIN_TYPE_SELECT_SHOW_FAIL =  "login_type_select_show_fail";
    String DKM_TYPE_SELECT_MOBILE_LOGIN_CLICK =  "type_select_mobile_login_click";
    String DKM_TYPE_SELECT_ACCOUNT_LOGIN_CLICK =  "type_select_account_login_click";
    String DKM_TYPE_SELECT_GUEST_LOGIN_CLICK =  "type_select_guest_login_click";

    /**
     * The mobile login screen's events are split: these five, plus three more (verification code,
     * guest login, login button) after the forgotten-password group.
     */
    String DKM_MOBILE_LOGIN_SHOW = "mobile_login_show";
    String DKM_MOBILE_LOGIN_SHOW_FAIL =  "mobile_login_show_fail";
    String DKM_MOBILE_LOGIN_ACCOUNT_LOGIN_BTN_CLICK = "mobile_login_account_login_btn_click";
    String DKM_MOBILE_LOGIN_KEYCODE_BACK = "mobile_login_keycode_back";
    String DKM_MOBILE_LOGIN_CALLBACKALLOW_CLICK = "mobile_login_callbackallow_click";

    /**
     * Account-login screen: show and show-failure, clicks on login, register and forgot-password,
     * the back key and the callback-allow click.
     */
    String DKM_ACCOUNT_LOGIN_SHOW = "account_login_show";
    String DKM_ACCOUNT_LOGIN_SHOW_FAIL =  "account_login_show_fail";
    String DKM_ACCOUNT_LOGIN_LOGIN_BTN_CLICK = "account_login_login_btn_click";
    String DKM_ACCOUNT_LOGIN_REGISTER_BTN_CLICK = "account_login_register_btn_click";
    String DKM_ACCOUNT_LOGIN_FORGETPWD_BTN_CLICK = "account_login_forgetpwd_btn_click";
    String DKM_ACCOUNT_LOGIN_KEYCODE_BACK = "account_login_keycode_back";
    String DKM_ACCOUNT_LOGIN_CALLBACKALLOW_CLICK = "account_login_callbackallow_click";

    String DKM_REGISTER_SHOW = "register_show";
    String DKM_REGISTER_SHOW_FAIL =  "register_show_fail";
    String DKM_REGISTER_REGISTER_BTN_CLICK =  "register_register_btn_click";
    String DKM_REGISTER_ACCOUNT_LOGIN_BTN_CLICK =  "register_account_login_btn_click";
    String DKM_REGISTER_KEYCODE_BACK =  "register_keycode_back";
    String DKM_REGISTER_CALLBACKALLOW_CLICK =  "register_callbackallow_click";
    /**
     * The value is "register_service_click", without the btn_ part the constant name carries, so
     * searching uploaded data must use the value.
     */
    String DKM_REGISTER_SERVICE_BTN_CLICK = "register_service_click";

    String DKM_FORGETPWD_CUSTOM_SHOW = "forgetpwd_custom_show";
    String DKM_FORGETPWD_CUSTOM_SHOW_FAIL = "forgetpwd_custom_show_fail";
    String DKM_FORGETPWD_CUSTOM_ONLINE_BTN_CLICK =  "forgetpwd_custom_online_btn_click";
    String DKM_FORGETPWD_CUSTOM_HOTLINE_BTN_CLICK =  "forgetpwd_custom_hotline_btn_click";
    String DKM_FORGETPWD_CUSTOM_KEYCODE_BACK =  "forgetpwd_custom_keycode_back";
    String DKM_FORGETPWD_CUSTOM_CALLBACKALLOW_CLICK =  "forgetpwd_custom_callbackallow_click";

    String DKM_MOBILE_LOGIN_GET_VETICODE_CLICK = "mobile_login_get_veticode_click";
    String DKM_MOBILE_LOGIN_GUEST_LOGIN_BTN_CLICK = "mobile_login_guest_login_btn_click";
    /**
     * Named DKM_MOBILE_LOGIN_CLICK, but the value is "mobile_login_btn_click", which differs from
     * the chooser's "type_select_mobile_login_click".
     */
    String DKM_MOBILE_LOGIN_CLICK = "mobile_login_btn_click";

    /**
     * The twice_operation prefix is shared with logout_twice_operation below.
     */
    String DKM_TWICE_OPERATION = "twice_operation";                      //二次操作弹窗
    String DKM_TWICE_OPERATION_LOGIN_SUCCESS = "twice_operation_login_success";  //二次操作弹窗-登录成功

    String DKM_LOGOUT_SUCCESS = "logout_success";                        //注销成功
    String DKM_LOGOUT_TWICE_OPERATION = "logout_twice_operation";

    String DKM_FAST_LOGIN_CLICK = "fast_login_click";                    //快速登录
    String DKM_FAST_LOGIN_OTHER_TYPE_LOGIN_CLICK = "fast_login_other_type_login_click"; //快速登录-其他登录方式

    /**
     * Five badge locations (float, msg, usercenter, gift, bind_phone), each with a _show value and
     * a matching _click value.
     */
    String DKM_FLOAT_RED_POINT_SHOW  = "float_red_point_show";
    String DKM_FLOAT_RED_POINT_CLICK = "float_red_point_click";
    String DKM_MSG_RED_POINT_SHOW  = "msg_red_point_show";
    String DKM_MSG_RED_POINT_CLICK = "msg_red_point_click";
    String DKM_USERCENTER_RED_POINT_SHOW  = "usercenter_red_point_show";
    String DKM_USERCENTER_RED_POINT_CLICK = "usercenter_red_point_click";
    String DKM_GIFT_RED_POINT_SHOW  = "gift_red_point_show";
    String DKM_GIFT_RED_POINT_CLICK = "gift_red_point_click";
    String DKM_BIND_PHONE_RED_POINT_SHOW  = "bind_phone_red_point_show";
    String DKM_BIND_PHONE_RED_POINT_CLICK = "bind_phone_red_point_click";

    /**
     * "saft" is spelled that way in both names and values; changing the spelling would change the
     * event names that are sent.
     */
    String DKM_SAFT_BIND_MOBILE_BIND_CLICK = "saft_bind_mobile_bind_click";            //安全绑定手机_第二次弹窗_点击绑定
    String DKM_SAFT_BIND_MOBILE_ACCOUNT_BIND_CLICK = "saft_bind_mobile_account_bind_click";//安全绑定手机_第二次弹窗_点击转绑定账号
    String DKM_SAFT_BIND_MOBILE_SHOW = "saft_bind_mobile_show";                        //安全绑定手机_第二次弹窗_展示
    String DKM_SAFT_BIND_MOBILE_SHOW_FAIL = "saft_bind_mobile_show_fail";                        //安全绑定手机_第二次弹窗_展示_失败
    String DKM_SAFT_BIND_MOBILE_KEYCODE_BACK = "saft_bind_mobile_keycode_back";              //安全绑定手机_第二次弹窗_安卓返回按钮
    String DKM_SAFT_BIND_MOBILE_CALLBACKALLOW_CLICK = "saft_bind_mobile_callbackallow_click";    //安全绑定手机_第二次弹窗_点左下角“允许回调”
    String DKM_SAFT_BIND_MOBILE_GET_VETICODE_CLICK = "saft_bind_mobile_get_veticode_click";    //安全绑定手机_第二次弹窗_点击“获取验证码”
    String DKM_SAFT_BIND_MOBILE_SERVICE_CLICK  = "saft_bind_mobile_service_click";             //安全绑定手机_第二次弹窗_点击“服务协议”

    String DKM_SAFT_BIND_TIPS_BIND_CLICK = "saft_bind_tips_bind_click";            //安全绑定手机_第三次弹窗_马上绑定
    /**
     * The value is "saft_bind_tips_bind_cancel", not ending in _click as the constant name and its
     * neighbours do.
     */
    String DKM_SAFT_BIND_TIPS_CANCEL_CLICK = "saft_bind_tips_bind_cancel";            //安全绑定手机_第三次弹窗_取消
    String DKM_SAFT_BIND_TIPS_SHOW = "saft_bind_tips_show";                        //安全绑定手机_第三次弹窗_展示
    String DKM_SAFT_BIND_TIPS_SHOW_FAIL = "saft_bind_tips_show_fail";                        //安全绑定手机_第三次弹窗_展示_失败
    String DKM_SAFT_BIND_TIPS_KEYCODE_BACK = "saft_bind_tips_keycode_back";              //安全绑定手机_第三次弹窗_安卓返回按钮

    String DKM_USERCENTER_EXIT= "usercenter_exit";           //用户中心_退出游戏
    String DKM_USERCENTER_BIND_SURE = "usercenter_bind_sure"; //用户中心_绑定手机_绑定
    String DKM_USERCENTER_BIND_CODE = "usercenter_bind_code"; //用户中心_绑定手机_获取验证码
    String DKM_USERCENTER_BIND_RETURN = "usercenter_bind_return";//用户中心_绑定手机_返回

    String DKM_OPEN_USERCENTER_USER_SUCCESS = "open_usercenter_user_success"; //用户中心_个人中心
    /**
     * The value has an extra user_ segment ("usercenter_user_sub_view_click") that the constant
     * name leaves out.
     */
    String DKM_USERCENTER_SUB_VIEW_CLICK = "usercenter_user_sub_view_click";  //用户中心_个人中心 相关点击
    String DKM_USERCENTER_REALNAME_SURE = "usercenter_realname_sure";         //用户中心_实名认证_完成
    String DKM_USERCENTER_REALNAME_RETURN = "usercenter_realname_return";     //用户中心_实名认证_返回

    String DKM_OPEN_ATTENTION_SUCCESS = "open_attention_success";     //用户中心_关注公众号
    String DKM_OPEN_KFONLINE_SUCCESS = "open_kfonline_success";       //用户中心_在线客服
    String DKM_OPEN_KFZQ_SUCCESS = "open_kfzq_success";               //用户中心_客服中心
    String DKM_OPEN_GIFT_PWD_SUCCESS = "open_gift_pwd_success";       //领取礼包
    String DKM_OPEN_EDIT_PWD_SUCCESS = "open_edit_pwd_success";       //修改密码
    String DKM_OPEN_GAMESITE_SUCCESS = "open_gamesite_success";       //游戏官网
    String DKM_OPEN_PHONEBIND_SUCCESS = "open_phonebind_success";     //绑定手机
    /**
     * Differs from the previous entry only by the _new suffix, so both can be tracked side by
     * side.
     */
    String DKM_OPEN_PHONEBIND_SUCCESS_NEW = "open_phonebind_success_new";     //绑定手机(新)
    String DKM_OPEN_PHONE_SUCCESS = "open_phone_success";

    /**
     * Open events for three password-recovery screens; the usercenter_pswmodify_ group below
     * records the button clicks inside those same screens.
     */
    String DKM_OPEN_PSWMODIFY_PHONE_SUCCESS = "open_pswmodify_phone_success"; //找回密码(验证手机号)
    String DKM_OPEN_PSWMODIFY_PSW_SUCCESS = "open_pswmodify_psw_success"; //找回密码(手机号重置密码)
    String DKM_OPEN_PSWMODIFY_TIPS_SUCCESS = "open_pswmodify_tips_success"; //找回密码(未绑定手机号弹窗)

    String DKM_OPEN_REALNAME_SUCCESS = "open_realname_success";

    String DKM_USERCENTER_PSWMODIFY_PHONE_CODE = "usercenter_pswmodify_phone_code"; //用户中心_找回密码_手机号_获取验证码
    String DKM_USERCENTER_PSWMODIFY_PHONE_SURE = "usercenter_pswmodify_phone_sure"; //用户中心_找回密码_手机号_确定
    String DKM_USERCENTER_PSWMODIFY_PHONE_PSW = "usercenter_pswmodify_phone_psw"; //用户中心_找回密码_手机号_密码登录
    String DKM_USERCENTER_PSWMODIFY_PHONE_RETURN = "usercenter_pswmodify_phone_return"; //用户中心_找回密码_手机号_返回
    String DKM_USERCENTER_PSWMODIFY_PSW_SURE = "usercenter_pswmodify_psw_sure"; //用户中心_找回密码_修改密码_确定
    String DKM_USERCENTER_PSWMODIFY_PSW_PHONE = "usercenter_pswmodify_psw_phone"; //用户中心_找回密码_修改密码_返回手机验证页面
    String DKM_USERCENTER_PSWMODIFY_PSW_RETURN = "usercenter_pswmodify_psw_return"; //用户中心_找回密码_修改密码_返回
    String DKM_USERCENTER_PSWMODIFY_TIPS_BIND = "usercenter_pswmodify_tips_bind"; //用户中心_找回密码_找回密码_未绑定手机_去绑定
    String DKM_USERCENTER_PSWMODIFY_TIPS_PSW = "usercenter_pswmodify_tips_psw"; //用户中心_找回密码_找回密码_未绑定手机_密码登录
    String DKM_USERCENTER_PSWMODIFY_TIPS_RETURN = "usercenter_pswmodify_tips_return"; //用户中心_找回密码_找回密码_未绑定手机_返回

    /**
     * Uses a bare phonebind_ prefix; with the _sdk pair below it forms the bind-phone outcome
     * events.
     */
    String DKM_PHONEBIND_CLICK = "phonebind_click"; //绑定手机_登录

    //绑定手机成功
    String DKM_PHONEBIND_SUCCESS_SDK = "phonebind_success_sdk";//绑定手机_成功
    //绑定手机失败
    String DKM_PHONEBIND_FAIL_SDK = "phonebind_fail_sdk";//绑定手机_失败

}
