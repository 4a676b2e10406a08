/*
 * Builds the key/value maps for the app's server requests. Each instance method checks the user's
 * input in a fixed order. On the first empty or mismatched field it passes a string resource to
 * ToastUtils.show and returns null. Otherwise it writes its fields into one static map and hands
 * that map to ParamsManager.buildParams with a boolean flag. The map is shared by every getter and
 * is only cleared inside getInstance(), so each request should go through getInstance()
 * immediately before exactly one getter. Type, phone, registration, password-reset and login
 * requests pass false as the flag, all other getters pass true, and callers must treat null as
 * "input rejected, already reported to the user".
 */
package com.zalsalix.mqc.common;

import android.text.TextUtils;

import com.brasano.common.api.ParamsManager;
import com.brasano.common.utils.ToastUtils;
import com.zalsalix.mqc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Getters are not synchronized and all write the same static map, so two builds must not overlap
 * across threads between getInstance() and the buildParams call.
 */
public class RequestManager {

    /**
     * volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile RequestManager instance;

    /**
     * Static rather than per instance: one map serves all getters. It is created lazily by
     * resetParams(). Since the constructor is private and getInstance() always calls
     * resetParams(), the map is never null by the time any getter runs.
     */
    private static Map<String, String> params;

    private int pageSize = 20;

    public interface Api {

    }

    private RequestManager() {

    }

    public static RequestManager getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {

            synchronized (RequestManager.class) {

                if (instance == null) {

                    instance = new RequestManager();
                }
            }
        }
        // Runs on every call, not only the first, so each getInstance() returns the singleton with
        // an emptied map. Without it, keys from an earlier request, such as quhao after
        // getPhoneParams, would be carried into the next one.
        resetParams();
        return instance;
    }

    private static void resetParams() {

        // Creates the map on the first call only; later calls clear and reuse the same HashMap
        // object rather than replacing it.
        if (params == null) {

            params = new HashMap<>();
        } else {

            params.clear();
        }
    }

    /**
     * Static and independent of the shared map: it neither reads nor clears params and simply
     * forwards the flag to the one-argument ParamsManager.buildParams.
     */
    public static Map<String, String> getParams(boolean token) {

        return ParamsManager.buildParams(token);
    }

    /**
     * 获取类型参数
     * @return
     */
    public Map<String, String> getTypeParams() {

        // Always sends type "1"; there is no caller input.
        params.put("type", "1");
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 获取分页参数
     * @param page
     * @return
     */
    public Map<String, String> getPageParams(int page) {

        // Pages below 1 are clamped, so 0 or -5 is sent as "1" while 3 stays "3".
        page = page < 1 ? 1 : page;
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取手机号参数
     * @return
     */
    public Map<String, String> getPhoneParams(String phone, String areaCode) {

        // Area code is checked before phone, so if both are empty the user sees only the area-code
        // hint. Each failed check returns before anything is put in the map.
        if (TextUtils.isEmpty(areaCode)) {

            // 请选择地区区号
            ToastUtils.show(R.string.register_area_code_hint);
            return null;
        }

        if (TextUtils.isEmpty(phone)) {

            // 请输入手机号
            ToastUtils.show(R.string.register_phone_hint);
            return null;
        }

        params.put("phone", phone);
        params.put("quhao", areaCode);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 获取注册信息参数
     * @return
     */
    public Map<String, String> getRegisterParams(String phone, String password, String repassword,
                                                 String tradePassword, String reTradePassword, String inviteCode,
                                                 String code, String areaCode) {

        // Checks run in this order: area code, phone, code, login password, trade password, invite
        // code. The first failure decides the single toast shown and returns null with the map
        // untouched.
        if (TextUtils.isEmpty(areaCode)) {

            // 请选择地区区号
            ToastUtils.show(R.string.register_area_code_hint);
            return null;
        }

        if (TextUtils.isEmpty(phone)) {

            // 请输入手机号
            ToastUtils.show(R.string.register_phone_hint);
            return null;
        }

        if (TextUtils.isEmpty(code)) {

            // 请输入验证码
            ToastUtils.show(R.string.account_code_hint);
            return null;
        }

        if (TextUtils.isEmpty(password)) {

            // 请输入登录密码
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        } else {

            // equals is called on the already non-empty password, so a null repassword counts as a
            // mismatch instead of throwing.
            if (!password.equals(repassword)) {

                // 两次输入的登录密码不一致
                ToastUtils.show(R.string.account_inconsistent_login_pwd);
                return null;
            }
        }

        if (TextUtils.isEmpty(tradePassword)) {

            // 请输入支付密码
            ToastUtils.show(R.string.account_pay_pwd_hint);
            return null;
        } else {

            // Same pattern for the trade password. The comparison only runs once tradePassword is
            // known to be non-empty, so equals cannot throw.
            if (!tradePassword.equals(reTradePassword)) {

                // 两次输入的支付密码不一致
                ToastUtils.show(R.string.account_inconsistent_pay_pwd);
                return null;
            }
        }

        if (TextUtils.isEmpty(inviteCode)) {

            // 请输入邀请码
            ToastUtils.show(R.string.register_invite_code_hint);
            return null;
        }

        // Only one copy of each password is sent. repassword and reTradePassword are used only for
        // the equality checks above.
        params.put("invite_code", inviteCode);
        params.put("phone", phone);
        params.put("password", password);
        params.put("traspass", tradePassword);
        params.put("code", code);
        params.put("quhao", areaCode);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 获取重置密码信息参数
     * @return
     */
    public Map<String, String> getPasswordResetParams(String phone, String password, String repassword,
                                                      String code, String areaCode) {

        // areaCode is checked here with the area-code hint, and it is later prefixed to the phone
        // number.
        if (TextUtils.isEmpty(areaCode)) {

            // 请选择地区区号
            ToastUtils.show(R.string.register_area_code_hint);
            return null;
        }

        if (TextUtils.isEmpty(phone)) {

            // 请输入手机号
            ToastUtils.show(R.string.register_phone_hint);
            return null;
        }

        if (TextUtils.isEmpty(code)) {

            // 请输入验证码
            ToastUtils.show(R.string.account_code_hint);
            return null;
        }

        if (TextUtils.isEmpty(password)) {

            // 请输入登录密码
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        } else {

            if (!password.equals(repassword)) {

                // 两次输入的登录密码不一致
                ToastUtils.show(R.string.account_inconsistent_login_pwd);
                return null;
            }
        }

        // Unlike getRegisterParams, this request also sends repassword. The phone goes out only in
        // combined form under strphone, never under phone.
        params.put("password", password);
        params.put("repassword", repassword);
        params.put("code", code);
        // Plain concatenation with no separator: areaCode "44" and phone "7000" give "447000".
        params.put("strphone", areaCode + phone);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 获取登录参数
     * @param acc
     * @param pwd
     * @return
     */
    public Map<String, String> getLoginParams(String acc, String pwd, String deviceId) {

        // Only the account and password are checked; the account is sent under the key phone.
        if (TextUtils.isEmpty(acc)) {

            // 请输入账号
            ToastUtils.show(R.string.account_acc_hint);
            return null;
        }

        if (TextUtils.isEmpty(pwd)) {

            // 请输入登录密码
            ToastUtils.show(R.string.account_login_pwd_hint);
            return null;
        }

        params.put("phone", acc);
        params.put("password", pwd);
        // deviceId is not validated. If it is null, it is still put into the map under
        // "mobile_only".
        params.put("mobile_only", deviceId);
        return ParamsManager.buildParams(params, false);
    }

    /**
     * 获取转让参数
     * @param acc
     * @param number
     * @param phone
     * @return
     */
    public Map<String, String> getTransferParams(String acc, String number, String phone, String tradePassword) {

        // All four fields are required. The phone value goes out under phone_end, and the trade
        // password under jy_pwd, the same key getExchangeParams uses.
        if (TextUtils.isEmpty(acc)) {

            // 请输入转让账号
            ToastUtils.show(R.string.transfer_out_other_account_hint);
            return null;
        }

        if (TextUtils.isEmpty(number)) {

            // 请输入转让数量
            ToastUtils.show(R.string.transfer_out_number_hint);
            return null;
        }

        if (TextUtils.isEmpty(phone)) {

            // 请输入手机号码
            ToastUtils.show(R.string.transfer_out_phone_hint);
            return null;
        }

        if (TextUtils.isEmpty(tradePassword)) {

            // 请输入交易密码
            ToastUtils.show(R.string.transfer_out_password_hint);
            return null;
        }

        params.put("account", acc);
        params.put("num", number);
        params.put("phone_end", phone);
        params.put("jy_pwd", tradePassword);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取分页参数
     * @param page
     * @return
     */
    public Map<String, String> getPagedParams(int page) {

        // Same clamp, keys and flag as getPageParams; the two build identical maps.
        page = page < 1 ? 1 : page;
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取兑换参数
     * @param number
     * @param tradePassword
     * @return
     */
    public Map<String, String> getExchangeParams(String number, String tradePassword) {

        if (TextUtils.isEmpty(number)) {

            // 请输入兑换数量
            ToastUtils.show(R.string.asset_appreciation_exchange_thl_hint);
            return null;
        }

        if (TextUtils.isEmpty(tradePassword)) {

            // 请输入兑换密码
            ToastUtils.show(R.string.asset_appreciation_exchange_password_hint);
            return null;
        }

        params.put("num", number);
        params.put("jy_pwd", tradePassword);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取分页参数
     */
    public Map<String, String> getListPageParams(int page) {

        // Behaves exactly like getPageParams and getPagedParams.
        page = page < 1 ? 1 : page;
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取反馈建议参数
     * @param title
     * @param describe
     * @param src
     * @param csType
     * @param csCode
     * @return
     */
    public Map<String, String> getSuggestionParams(String title, String describe, String src,
                                                   String csType, String csCode) {

        // Title, content and picture are checked in that order, each with its own hint.
        if (TextUtils.isEmpty(title)) {

            // 请输入标题
            ToastUtils.show(R.string.suggestions_title);
            return null;
        }

        if (TextUtils.isEmpty(describe)) {

            // 请输入内容
            ToastUtils.show(R.string.suggestions_content);
            return null;
        }

        if (TextUtils.isEmpty(src)) {

            // 请选择图片
            ToastUtils.show(R.string.suggestions_pic);
            return null;
        }

        // An empty csType fails without any toast, so the caller gets null and the user sees no
        // message.
        if (TextUtils.isEmpty(csType)) {
            return null;
        }

        params.put("title", title);
        params.put("describe", describe);
        params.put("src", src);
        params.put("cs_type", csType);

        // cs_id is optional and is added only when csCode is non-empty. Because getInstance()
        // cleared the map, an absent csCode means no cs_id key at all.
        if (!TextUtils.isEmpty(csCode)) {
            params.put("cs_id", csCode);
        }
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取记录分页
     * @param page
     * @return
     */
    public Map<String, String> getRecordPageParams(int page) {

        // No clamp here: page 0 or a negative page is sent as is, for example "0".
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取ID参数
     * @param id
     * @return
     */
    public Map<String, String> getIdParams(String id) {

        // Returns null silently on an empty id, with no toast.
        if (TextUtils.isEmpty(id)) return null;

        params.put("id", id);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取简单分页
     * @param page
     * @return
     */
    public Map<String, String> getSimplePageParams(int page) {

        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取ID分页参数
     * @param page
     * @return
     */
    public Map<String, String> getIdPageParams(String id, int page) {

        // Neither id nor page is checked. A null id is still stored, since HashMap accepts null
        // values, and page is not clamped.
        params.put("id", id);
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取详情分页
     * @param page
     * @return
     */
    public Map<String, String> getDetailPageParams(int page) {

        // Like getRecordPageParams, getSimplePageParams, getHistoryPageParams, getAssetPageParams,
        // getBillPageParams and getCommentPageParams, this sends the page unclamped with the true
        // flag.
        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取历史记录分页
     * @param page
     * @return
     */
    public Map<String, String> getHistoryPageParams(int page) {

        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取交易参数
     * @param id
     * @param tradePassword
     * @return
     */
    public Map<String, String> getTradeParams(String id, String tradePassword) {

        // Only the trade password is checked; id is put as given. The password goes under jymm
        // here, whereas transfer and exchange use jy_pwd.
        if (TextUtils.isEmpty(tradePassword)) {

            // 请输入交易密码
            ToastUtils.show(R.string.dialog_trade_password_tip);
            return null;
        }

        params.put("id", id);
        params.put("jymm", tradePassword);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取资产分页
     * @param page
     * @return
     */
    public Map<String, String> getAssetPageParams(int page) {

        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取数量参数
     * @param num
     * @param tradePassword
     * @return
     */
    public Map<String, String> getNumberParams(String num, String tradePassword) {

        // Quantity is checked before the password, so if both are empty only the quantity hint
        // shows; the quantity is sent under number.
        if (TextUtils.isEmpty(num)) {

            // 请输入申请数量
            ToastUtils.show(R.string.buy_mgr_apply_num_tip);
            return null;
        }

        if (TextUtils.isEmpty(tradePassword)) {

            // 请输入交易密码
            ToastUtils.show(R.string.dialog_trade_password_tip);
            return null;
        }

        params.put("number", num);
        params.put("jymm", tradePassword);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取账单分页
     * @param page
     * @return
     */
    public Map<String, String> getBillPageParams(int page) {

        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取条目参数
     * @return
     */
    public Map<String, String> getItemParams(String id) {

        // No validation: a null or empty id is put into the map and a map is still returned,
        // unlike getIdParams, which returns null.
        params.put("id", id);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取认证参数
     * @return
     */
    public Map<String, String> getCertificationParams(String id, String payCode) {

        // Only payCode is required. It is sent under src, the same key the suggestion picture
        // uses.
        if (TextUtils.isEmpty(payCode)) {

            // 交易凭证上传提示
            ToastUtils.show(R.string.transaction_detail_upload_certification_tip);
            return null;
        }

        params.put("id", id);
        params.put("src", payCode);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取详细参数
     * @return
     */
    public Map<String, String> getDetailParams(String detailId) {

        params.put("id", detailId);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取ID参数
     * @param id
     * @return
     */
    public Map<String, String> getDeleteParams(String id) {

        // getDetailParams and getDeleteParams build the same single-id map as getItemParams, also
        // without validation.
        params.put("id", id);
        return ParamsManager.buildParams(params, true);
    }


    /**
     * 获取文件参数
     * @return
     */
    public Map<String, String> getFileParams(String fileName) {

        // fileName is not checked and goes under filename.
        params.put("filename", fileName);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取绑定支付宝参数
     * @param name
     * @param acc
     * @param idCard
     * @param front
     * @return
     */
    public Map<String, String> getBindAlipayParams(String name, String acc, String idCard, String front) {

        // Checks run in the order name, account, ID card number, QR image, and all four values are
        // then sent.
        if(TextUtils.isEmpty(name)) {

            // 请输入真实姓名
            ToastUtils.show(R.string.bind_alipay_name_hint);
            return null;
        }

        if(TextUtils.isEmpty(acc)) {

            // 请输入支付宝账号
            ToastUtils.show(R.string.bind_alipay_acc_hint);
            return null;
        }

        if(TextUtils.isEmpty(idCard)) {

            // 请输入身份证号
            ToastUtils.show(R.string.bind_alipay_idcard_hint);
            return null;
        }

        if(TextUtils.isEmpty(front)) {

            // 请上传支付宝收款二维码
            ToastUtils.show(R.string.bind_alipay_qr_tip);
            return null;
        }

        params.put("truename", name);
        params.put("alipay", acc);
        params.put("idcard", idCard);
        params.put("alipay_img", front);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取修改密码参数
     * @param type
     * @param area
     * @param phone
     * @param code
     * @param pwd
     * @param repwd
     * @return
     */
    public Map<String, String> getUpdatePwdParams(
            String type, String area, String phone, String code, String pwd, String repwd) {

        // type and area are not checked, so they may be sent empty or null. Only phone, code and a
        // matching password pair are required, and repwd is used for the comparison but not sent.
        if(TextUtils.isEmpty(phone)) {

            // 请输入手机号
            ToastUtils.show(R.string.update_pwd_phone_hint);
            return null;
        }

        if(TextUtils.isEmpty(code)) {

            // 请输入验证码
            ToastUtils.show(R.string.update_pwd_code_hint);
            return null;
        }

        if(TextUtils.isEmpty(pwd)) {

            // 请输入新密码
            ToastUtils.show(R.string.update_pwd_new_pwd_hint);
            return null;
        } else {

            if(!pwd.equals(repwd)) {

                // 两次密码输入不一致
                ToastUtils.show(R.string.account_inconsistent_pwd);
                return null;
            }
        }

        params.put("type", type);
        params.put("newpwd", pwd);
        params.put("quhao", area);
        params.put("phone", phone);
        params.put("code", code);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取分页参数
     * @param page
     * @return
     */
    public Map<String, String> getCommentPageParams(int page) {

        params.put("page", String.valueOf(page));
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取事件参数
     * @param eventType
     * @param walletType
     * @param page
     * @return
     */
    public Map<String, String> getEventParams(String eventType, String walletType, int page) {

        // Every field here is optional: an empty eventType or walletType, or a page of 0 or below,
        // just leaves that key out. getEventParams(null, null, 0) therefore passes an empty map.
        if (!TextUtils.isEmpty(eventType)) {

            params.put("event_type", eventType);
        }

        if (!TextUtils.isEmpty(walletType)) {

            params.put("wallet_type", walletType);
        }

        // Unlike the clamping builders, a page below 1 is dropped instead of raised to 1.
        if (page > 0) {

            params.put("page", String.valueOf(page));
        }
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取解封账户参数
     * @param acc
     * @param pwd
     * @return
     */
    public Map<String, String> getUnblockParams(String acc, String pwd) {

        // The account is sent as username and the password as pwd, keys no other builder here
        // uses.
        if (TextUtils.isEmpty(acc)) {

            // 账户
            ToastUtils.show(R.string.unblocking_account_hint);
            return null;
        }

        if (TextUtils.isEmpty(pwd)) {

            // 密码
            ToastUtils.show(R.string.unblocking_password_hint);
            return null;
        }

        params.put("username", acc);
        params.put("pwd", pwd);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取解封ID参数
     * @param id
     * @return
     */
    public Map<String, String> getUnblockIdParams(String id) {

        // Same silent null on an empty id as getIdParams.
        if (TextUtils.isEmpty(id)) return null;

        params.put("id", id);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取类型分页参数
     * @param page
     * @return
     */
    public Map<String, String> getTypePageParams(String type, int page) {

        // Page is clamped as in getPageParams, but type is not checked and may be stored as null.
        page = page < 1 ? 1 : page;
        params.put("page", String.valueOf(page));
        params.put("type", type);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取购买参数
     * @param coinType
     * @param walletToken
     * @param addLabel
     * @param number
     * @return
     */
    public Map<String, String> getPurchaseParams(String coinType, String walletToken,
                                                 String addLabel, String number) {

        // Four required fields are checked in the order coin type, wallet address, address label,
        // number. number is not parsed, so any non-empty text passes.
        if (TextUtils.isEmpty(coinType)) {

            // 请选择币种
            ToastUtils.show(R.string.purchase_currency_hint);
            return null;
        }

        if (TextUtils.isEmpty(walletToken)) {

            // 请输入钱包地址
            ToastUtils.show(R.string.purchase_wallet_address_hint);
            return null;
        }

        if (TextUtils.isEmpty(addLabel)) {

            // 请输入币种地址标签
            ToastUtils.show(R.string.purchase_address_hint);
            return null;
        }

        if (TextUtils.isEmpty(number)) {

            // 请输入数量
            ToastUtils.show(R.string.purchase_number_hint);
            return null;
        }

        params.put("coin_type", coinType);
        params.put("wallet_token", walletToken);
        params.put("add_label", addLabel);
        params.put("number", number);
        return ParamsManager.buildParams(params, true);
    }

    /**
     * 获取实名认证参数
     * @param realName
     * @param idCardNo
     * @param frontImageUrl
     * @return
     */
    public Map<String, String> getRealNameParams(String realName, String idCardNo, String frontImageUrl, String backImageUrl) {

        // The name is checked before the ID number.
        if (TextUtils.isEmpty(realName)) {

            // 请输入真实姓名
            ToastUtils.show(R.string.real_name_hint);
            return null;
        }

        if (TextUtils.isEmpty(idCardNo)) {

            // 请输入身份证号码
            ToastUtils.show(R.string.id_card_no_hint);
            return null;
        }

        // One combined check: missing either image gives the same hint, and the toast does not say
        // which side is missing.
        if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {

            // 请分别上传身份证正反面
            ToastUtils.show(R.string.upload_id_photo_hint);
            return null;
        }

        // The ID number uses the same idcard key as getBindAlipayParams, but the name goes under
        // realname here instead of truename.
        params.put("idcard", idCardNo);
        params.put("realname", realName);
        params.put("front_img", frontImageUrl);
        params.put("back_img", backImageUrl);
        return ParamsManager.buildParams(params, true);
    }


}
