/*
 * Models a response that carries a request id, a status code, a message and a list of navigation
 * entries. Each entry holds an image, a link, timing, a weight, a type and a linked activity or
 * user. The outer class holds the list, and NavigationlistEntity describes one element of it. All
 * accessors store and return values unchanged, so getNavigationlist hands back the caller's own
 * list object rather than a copy, and the list stays null until it is set.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class BannerDataBean {


    private long requestid;
    private int code;
    private String message;

    /**
     * There is no default list, so code that iterates getNavigationlist must handle null when the
     * list was never set; an empty list simply yields no entries.
     */
    private List<NavigationlistEntity> navigationlist;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NavigationlistEntity> getNavigationlist() {
        return navigationlist;
    }

    public void setNavigationlist(List<NavigationlistEntity> navigationlist) {
        this.navigationlist = navigationlist;
    }

    /**
     * Declared static so it can be created on its own, without an enclosing BannerDataBean
     * instance.
     */
    public static class NavigationlistEntity {
        private int navigationid;
        private String nav_img_url;
        private String nav_url;
        private int nav_is_index;
        /**
         * nav_weight is stored as given, and nothing in this class sorts entries by it, so any
         * ordering comes from the order of the list.
         */
        private int nav_weight;
        /**
         * The start, stop and nav_time values are longs, and nothing checks that the start comes
         * before the stop.
         */
        private long nav_starttime;
        private long nav_stoptime;
        private long nav_time;

        public int getNavigationid() {
            return navigationid;
        }

        public void setNavigationid(int navigationid) {
            this.navigationid = navigationid;
        }

        public String getNav_img_url() {
            return nav_img_url;
        }

        public void setNav_img_url(String nav_img_url) {
            this.nav_img_url = nav_img_url;
        }

        public String getNav_url() {
            return nav_url;
        }

        public void setNav_url(String nav_url) {
            this.nav_url = nav_url;
        }

        public int getNav_is_index() {
            return nav_is_index;
        }

        public void setNav_is_index(int nav_is_index) {
            this.nav_is_index = nav_is_index;
        }

        public int getNav_weight() {
            return nav_weight;
        }

        public void setNav_weight(int nav_weight) {
            this.nav_weight = nav_weight;
        }

        public long getNav_starttime() {
            return nav_starttime;
        }

        public void setNav_starttime(long nav_starttime) {
            this.nav_starttime = nav_starttime;
        }

        public long getNav_stoptime() {
            return nav_stoptime;
        }

        public void setNav_stoptime(long nav_stoptime) {
            this.nav_stoptime = nav_stoptime;
        }

        public long getNav_time() {
            return nav_time;
        }

        public void setNav_time(long nav_time) {
            this.nav_time = nav_time;
        }
        public int getNav_type() {
            return nav_type;
        }

        public void setNav_type(int nav_type) {
            this.nav_type = nav_type;
        }

        public int getNav_activityid() {
            return nav_activityid;
        }

        public void setNav_activityid(int nav_activityid) {
            this.nav_activityid = nav_activityid;
        }

        public String getNav_userid() {
            return nav_userid;
        }

        public void setNav_userid(String nav_userid) {
            this.nav_userid = nav_userid;
        }

        public String getNav_title() {
            return nav_title;
        }

        public void setNav_title(String nav_title) {
            this.nav_title = nav_title;
        }

        public String getNav_content() {
            return nav_content;
        }

        public void setNav_content(String nav_content) {
            this.nav_content = nav_content;
        }

        public int getNav_state() {
            return nav_state;
        }

        public void setNav_state(int nav_state) {
            this.nav_state = nav_state;
        }

        /**
         * These fields are declared after their accessors; where they are placed does not change
         * which keys map to them.
         */
        private int nav_type;
        private int nav_activityid;
        private String nav_userid;
        private String nav_title;
        private String nav_content;
        private int nav_state;

    }
}
