/*
 * Models a card-box response: a request id, a code and a message around a CardboxEntity. That
 * entity holds three size counters, one separate card in SelfCardInfoEntity and a list of card
 * records. The list element type is the top-level CardlistEntity of this package, so each listed
 * card carries that class's auth, activity and display fields, while the single card uses the
 * narrower nested type. Getters and setters only store and return values.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class Card_list_Bean {

    private long requestid;
    private int code;
    private CardboxEntity cardbox;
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

    public CardboxEntity getCardbox() {
        return cardbox;
    }

    public void setCardbox(CardboxEntity cardbox) {
        this.cardbox = cardbox;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class CardboxEntity {

        /**
         * The three size counters are independent ints, and none is derived from cardlist, so they
         * drift from cardlist.size() whenever that list changes and the counters are not set
         * again.
         */
        private int card_request_size;
        private int card_total_size;
        private int card_actual_size;
        private SelfCardInfoEntity self_card_info;
        /**
         * This resolves to org.lanbenex.qmai.model.CardlistEntity because no member type of that
         * name exists here; a nested class named CardlistEntity added inside Card_list_Bean would
         * take its place.
         */
        private List<CardlistEntity> cardlist;

        public int getCard_request_size() {
            return card_request_size;
        }

        public void setCard_request_size(int card_request_size) {
            this.card_request_size = card_request_size;
        }

        public int getCard_total_size() {
            return card_total_size;
        }

        public void setCard_total_size(int card_total_size) {
            this.card_total_size = card_total_size;
        }

        public int getCard_actual_size() {
            return card_actual_size;
        }

        public void setCard_actual_size(int card_actual_size) {
            this.card_actual_size = card_actual_size;
        }

        public SelfCardInfoEntity getSelf_card_info() {
            return self_card_info;
        }

        public void setSelf_card_info(SelfCardInfoEntity self_card_info) {
            this.self_card_info = self_card_info;
        }

        public List<CardlistEntity> getCardlist() {
            return cardlist;
        }

        /**
         * Keeps the given list reference, so changes made through the caller's reference are seen
         * by getCardlist.
         */
        public void setCardlist(List<CardlistEntity> cardlist) {
            this.cardlist = cardlist;
        }

        /**
         * Static and nested two levels deep, so outside code writes it as
         * Card_list_Bean.CardboxEntity.SelfCardInfoEntity and needs no outer instances; unlike
         * CardInfo.CardinfoEntity it does not implement Serializable.
         */
        public static class SelfCardInfoEntity {

            private String cardid;
            private String card_userid;
            private String card_name_cn;
            private String card_cellphone;
            private String card_land_cellphone;
            private String card_company;
            private String card_position;
            private String card_company_url;
            private String card_front_url;
            private String card_email;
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

            public String getCard_front_url() {
                return card_front_url;
            }

            public void setCard_front_url(String card_front_url) {
                this.card_front_url = card_front_url;
            }

            public String getCard_email() {
                return card_email;
            }

            public void setCard_email(String card_email) {
                this.card_email = card_email;
            }

            public long getCard_time() {
                return card_time;
            }

            public void setCard_time(long card_time) {
                this.card_time = card_time;
            }
        }

    }
}
