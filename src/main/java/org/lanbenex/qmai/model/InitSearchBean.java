/*
 * Models one response carrying a requestid, a code, a message and two groups of lists. hostlist
 * holds host_activity entries (a nickname with activity_number) and host_watcher entries (a
 * nickname with join_number). labellist holds three_day_label and three_month_label entries, each
 * a label_name with a label_number. Each class is a plain holder with a no-argument constructor
 * and getter/setter pairs, so an instance starts empty and is filled field by field.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class InitSearchBean {

    /**
     * Primitive fields default to 0 and object fields to null. An instance that was never filled
     * reports code 0 with null hostlist, labellist and message.
     */
    private long requestid;
    private int code;
    private HostlistEntity hostlist;
    private LabellistEntity labellist;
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

    public HostlistEntity getHostlist() {
        return hostlist;
    }

    public void setHostlist(HostlistEntity hostlist) {
        this.hostlist = hostlist;
    }

    public LabellistEntity getLabellist() {
        return labellist;
    }

    public void setLabellist(LabellistEntity labellist) {
        this.labellist = labellist;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Both lists start as null rather than empty, so code that iterates them has to check for null
     * first.
     */
    public static class HostlistEntity {
        private List<HostActivityEntity> host_activity;
        private List<HostWatcherEntity> host_watcher;

        public List<HostActivityEntity> getHost_activity() {
            return host_activity;
        }

        public void setHost_activity(List<HostActivityEntity> host_activity) {
            this.host_activity = host_activity;
        }

        public List<HostWatcherEntity> getHost_watcher() {
            return host_watcher;
        }

        public void setHost_watcher(List<HostWatcherEntity> host_watcher) {
            this.host_watcher = host_watcher;
        }

        /**
         * One entry of host_activity: a nickname paired with an int count. The setters accept any
         * int, negatives included.
         */
        public static class HostActivityEntity {

            private String u_nickname;
            private int activity_number;

            public String getU_nickname() {
                return u_nickname;
            }

            public void setU_nickname(String u_nickname) {
                this.u_nickname = u_nickname;
            }

            public int getActivity_number() {
                return activity_number;
            }

            public void setActivity_number(int activity_number) {
                this.activity_number = activity_number;
            }
        }

        /**
         * Has the same shape as HostActivityEntity, but with join_number instead of
         * activity_number. The two are separate types, so a list of one cannot be assigned to the
         * other.
         */
        public static class HostWatcherEntity {

            private String u_nickname;
            private int join_number;

            public String getU_nickname() {
                return u_nickname;
            }

            public void setU_nickname(String u_nickname) {
                this.u_nickname = u_nickname;
            }

            public int getJoin_number() {
                return join_number;
            }

            public void setJoin_number(int join_number) {
                this.join_number = join_number;
            }
        }
    }

    /**
     * Holds the two label lists, each null until its setter is called.
     */
    public static class LabellistEntity {
        private List<ThreeDayLabelEntity> three_day_label;
        private List<ThreeMonthLabelEntity> three_month_label;

        public List<ThreeDayLabelEntity> getThree_day_label() {
            return three_day_label;
        }

        public void setThree_day_label(List<ThreeDayLabelEntity> three_day_label) {
            this.three_day_label = three_day_label;
        }

        public List<ThreeMonthLabelEntity> getThree_month_label() {
            return three_month_label;
        }

        public void setThree_month_label(List<ThreeMonthLabelEntity> three_month_label) {
            this.three_month_label = three_month_label;
        }

        /**
         * ThreeDayLabelEntity and ThreeMonthLabelEntity have identical fields, but they are
         * distinct classes. A List<ThreeDayLabelEntity> cannot be passed where a
         * List<ThreeMonthLabelEntity> is expected, and a change to one class is not reflected in
         * the other.
         */
        public static class ThreeDayLabelEntity {

            private int label_number;
            private String label_name;

            public int getLabel_number() {
                return label_number;
            }

            public void setLabel_number(int label_number) {
                this.label_number = label_number;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }
        }

        public static class ThreeMonthLabelEntity {

            private int label_number;
            private String label_name;

            public int getLabel_number() {
                return label_number;
            }

            public void setLabel_number(int label_number) {
                this.label_number = label_number;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }
        }
    }
}
