package org.lanbenex.qmai.helper.constant;

/**
 * @description 服务器返回码对应的提示文字
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        switch (code) {
            case 205:
                return "登录已过期，请重新登录";
            case 206:
                return "您的账号已在其他设备登录";
            case 208:
                return "该活动不存在或已删除";
            case 210:
                return "该手机号已被绑定";
            case 225:
                return "请先绑定手机号";
            case 227:
                return "您未设置过密码！";
            case 241:
                return "对方拒绝了您的名片交换请求";
            case 243:
                return "操作过于频繁，请稍后再试";
            case 401:
                return "今日验证码发送次数已达上限，请明天再试";
            case 404:
                return "内容已过期";
            case 405:
                return "暂无相关数据";
            default:
                return "请求失败，错误码：" + code;
        }
    }
}
