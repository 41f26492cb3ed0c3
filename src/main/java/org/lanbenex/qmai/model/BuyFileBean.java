package org.lanbenex.qmai.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /activity/buyActivityFile: the file order (o_state 3 = paid) and the WeChat pay
 * parameters for it.
 */
public class BuyFileBean {

    private int code;
    private OrderInfoBean orderinfo;
    private PayinfoEntity payinfo;

    public int getCode() {
        return code;
    }

    public OrderInfoBean getOrderinfo() {
        return orderinfo;
    }

    public PayinfoEntity getPayinfo() {
        return payinfo;
    }

    /**
     * Fields of the WeChat PayReq, signed by the server. "package" is a Java keyword, so its
     * field is packageX.
     */
    public static class PayinfoEntity {

        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
