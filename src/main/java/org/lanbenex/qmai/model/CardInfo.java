/*
 * Wraps a single card record in a response that also carries a request id, a numeric code and a
 * message. The record in CardinfoEntity holds contact details, two URLs and a card_time value.
 * Both the outer class and the nested class implement Serializable, so a whole CardInfo, record
 * included, can go through Java serialization.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping a field changes that value, and streams written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class CardInfo implements Serializable{

    private long requestid;
    private int code;
    /**
     * Serializing a CardInfo also writes this object, which works only because CardinfoEntity
     * implements Serializable; the field is null until setCardinfo runs, in which case a null
     * reference is written.
     */
    private CardinfoEntity cardinfo;
    private String message;

    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CardinfoEntity getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(CardinfoEntity cardinfo) {
        this.cardinfo = cardinfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * It has the same fields as Card_list_Bean's SelfCardInfoEntity, but the two are unrelated
     * types, so a value of one can only become the other by copying field by field.
     */
    public static class CardinfoEntity implements Serializable{

        private String cardid;
        private String card_userid;
        private String card_name_cn;
        private String card_cellphone;
        private String card_land_cellphone;
        private String card_company;
        private String card_position;
        private String card_email;
        private String card_front_url;
        private String card_company_url;
        /**
         * Defaults to 0 when never set, which reads the same as an explicit 0.
         */
        private long card_time;

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getCard_userid() {
            return card_userid;
        }

        public void setCard_userid(String card_userid) {
            this.card_userid = card_userid;
        }

        public String getCard_name_cn() {
            return card_name_cn;
        }

        public void setCard_name_cn(String card_name_cn) {
            this.card_name_cn = card_name_cn;
        }

        public String getCard_cellphone() {
            return card_cellphone;
        }

        public void setCard_cellphone(String card_cellphone) {
            this.card_cellphone = card_cellphone;
        }

        public String getCard_land_cellphone() {
            return card_land_cellphone;
        }

        public void setCard_land_cellphone(String card_land_cellphone) {
            this.card_land_cellphone = card_land_cellphone;
        }

        public String getCard_company() {
            return card_company;
        }

        public void setCard_company(String card_company) {
            this.card_company = card_company;
        }

        public String getCard_position() {
            return card_position;
        }

        public void setCard_position(String card_position) {
            this.card_position = card_position;
        }

        public String getCard_company_url() {
            return card_company_url;
        }

        public void setCard_company_url(String card_company_url) {
            this.card_company_url = card_company_url;
        }

        public String getCard_email() {
            return card_email;
        }

        public void setCard_email(String card_email) {
            this.card_email = card_email;
        }

        public String getCard_front_url() {
            return card_front_url;
        }

        public void setCard_front_url(String card_front_url) {
            this.card_front_url = card_front_url;
        }

        public long getCard_time() {
            return card_time;
        }

        public void setCard_time(long card_time) {
            this.card_time = card_time;
        }
    }
}
