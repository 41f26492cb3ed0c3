/*
 * Maps a screen name string to the Chinese page title used for page statistics. A null or empty
 * name yields the fixed unknown-page title, a listed name yields its title, and any other name
 * yields an empty string. Every listed title ends in the suffix -Android.
 */
package org.lanbenex.qmai.helper.util;

import android.text.TextUtils;

/**
 * 页面统计名
 *
 */

public class PageTitles {

    /**
     * Matching is exact and case-sensitive, so callers must pass each key letter for letter as in
     * the case labels.
     */
    public static String getPageTitle(String page) {
        // Stays empty when no label matches, so an unlisted name returns "" rather than the
        // unknown-page title.
        String str="";
        // TextUtils.isEmpty is true for null, which keeps null out of the switch, since switching
        // on a null String throws NullPointerException.
        if (TextUtils.isEmpty(page)) {
            return "未知页面";
        }
        switch (page) {
            // Account screens: password recovery, code entry and phone binding after third-party
            // login, login by code or by password, registration and password setting.
            case "FindPasswordActivity":
                str="找回密码-Android";
                break;
            case "InputCodeActivity":
                str="第三方登陆绑定手机输入也验证码-Android";
                break;
            case "LoginByCodeActivity":
                str="验证码登陆-Android";
                break;
            case "LoginByPasswordActivity":
                str="密码登录-Android";
                break;
            case "RegisterActivity":
                str="注册-Android";
                break;
            case "SetPasswordActivity":
                str="设置密码-Android";
                break;
            case "ThridLoginBindPhoneActivity":
                str="第三方登陆绑定手机号-Android";
                break;
            // Scanning: the QR code scanner, its result page and the business-card result page.
            case "ScanActivity":
                str="扫描二维码界面-Android";
                break;
            case "ResultActivity":
                str="扫描二维码结果界面-Android";
                break;
            case "SendCardActivity":
                str="扫描名片结果页面-Android";
                break;
            // The search screen, its results and the more-results page.
            case "SearchActivity":
                str="搜索界面-Android";
                break;
            case "SearchResultActivity":
                str="搜索结果界面-Android";
                break;
            case "MoreResultActivity":
                str="更多搜索结果界面-Android";
                break;
            // The four home tabs: hot, newest, previews and following.
            case "HotFragment":
                str="首页热门界面-Android";
                break;
            case "NewestFragment":
                str="首页最新界面-Android";
                break;
            case "YuGaoFragment":
                str="首页预告界面-Android";
                break;
            case "FollowFragment":
                str="首页关注界面-Android";
                break;
            // Live streaming: the host's live and ending screens, then the viewer's live and
            // ending screens.
            case "HostLiveActivity":
                str="主播直播界面-Android";
                break;
            case "LiveEndingActivity":
                str="主播直播结束界面-Android";
                break;
            case "GuestLiveActivity":
                str="观看直播界面-Android";
                break;
            case "GuestLiveEndActivity":
                str="观看直播结束界面-Android";
                break;
            // Tabs inside the viewer's live screen: card box, chat, documents and details.
            case "CardFragment":
                str="观看直播名片盒界面-Android";
                break;
            case "ChatFragment":
                str="观看直播聊天界面-Android";
                break;
            case "DocFragment":
                str="观看直播文档界面-Android";
                break;
            case "DetailsFragment":
                str="观看直播详情界面-Android";
                break;
            // Creating a stream and the preview screen.
            case "CreateLiveActivity":
                str="创建界面-Android";
                break;
            case "PredictingActivity":
                str="预告界面-Android";
                break;
            // Personal home page, profile, phone rebinding, and the fans and following lists.
            case "UserInfoActivity":
                str="个人主页界面-Android";
                break;
            case "UserActivity":
                str="个人资料界面-Android";
                break;
            case "ChangeBindPhoneActivity":
                str="更改绑定手机界面-Android";
                break;
            case "MyFansActivity":
                str="粉丝界面-Android";
                break;
            case "MyFollowActivity":
                str="关注界面-Android";
                break;
            // Wallet: home, recharge, transaction list and detail, recharge success, withdrawal,
            // payment-account binding, phone check before withdrawal and withdrawal details.
            case "MyMoneyActivity":
                str="钱包首页-Android";
                break;
            case "RechargeActivity":
                str="充值界面-Android";
                break;
            case "ReChargeRecodActivity":
                str="交易记录界面-Android";
                break;
            case "JiaoYiDetailActivity":
                str="交易详情界面-Android";
                break;
            case "RechargeSuccessActivity":
                str="充值成功界面-Android";
                break;
            case "WithDrawActivity":
                str="提现界面-Android";
                break;
            case "BindAlipayActivity":
                str="绑定支付宝界面-Android";
                break;
            case "VerityPhoneActivity":
                str="提现验证手机号界面-Android";
                break;
            case "WithDrawExplainActivity":
                str="提现详情界面-Android";
                break;
            // The four tabs of my activities: mine, purchased, favourites and booked.
            case "FragmentMyAct":
                str="我的活动-我的界面-Android";
                break;
            case "FragmentHadBuyAct":
                str="我的活动-已购买界面-Android";
                break;
            case "FragmentShouCang":
                str="我的活动-收藏界面-Android";
                break;
            case "FragmentYuyueAct":
                str="我的活动-已预约界面-Android";
                break;
            // Card box: main screen, requests, search and sharing.
            case "CardMainActivity":
                str="名片盒主界面-Android";
                break;
            case "CardRequestActivity":
                str="名片盒请求界面-Android";
                break;
            case "SearchCardActivity":
                str="名片盒搜索界面-Android";
                break;
            case "ShareCardActivity":
                str="名片盒分享界面-Android";
                break;
            // The document list, then certification: main screen, personal result, personal
            // certification, card upload and card information editing.
            case "DocListActivity":
                str="文档界面-Android";
                break;
            case "AuthMainActivity":
                str="认证主界面-Android";
                break;
            case "AuthResultUserActivity":
                str="个人认证结果界面-Android";
                break;
            case "PersonAuthActivity":
                str="个人认证界面-Android";
                break;
            case "CommitCardActivity":
                str="名片认证上传名片界面-Android";
                break;
            case "CardInfoActivity":
                str="名片信息提交修改界面-Android";
                break;
            // Feedback, about, replay and agreement pages.
            case "SuggestActivity":
                str="意见反馈界面-Android";
                break;
            case "AboutActivity":
                str="关于我们界面-Android";
                break;
            case "VideoPlayActivity":
                str="回放界面-Android";
                break;
            case "WebHelpActivity":
                str="协议界面-Android";
                break;
        }
        // Either the matched title or the initial empty string.
        return str;
    }
}
