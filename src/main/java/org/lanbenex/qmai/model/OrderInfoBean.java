/*
 * Holds one order's data as plain fields, each with a getter and a setter: the order and user ids,
 * the quantities ordered, the discount and amount figures, the package window and the final
 * payment state. No method computes, validates or links one field to another. Every value comes
 * from a setter call, and unset fields keep Java defaults: null for strings, 0 for numbers. Each
 * instance is built through the tag constructor, which hands the tag to BaseEntity.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID declared, so the runtime computes the serial version from
 * the class shape. Adding, removing or retyping a field changes that version, and data written
 * under the old shape will no longer read back.
 */
public class OrderInfoBean extends BaseEntity implements Serializable {
    private String orderid;
    private String o_userid;
    private long o_concurrent_num;//并发数
    private long o_month_num;//月数
    private long o_pro_tool_num;//工具数量
    private long o_pro_tool_days;//工具天数
    private long o_pro_cityid;//订阅城市

    private int o_type;//订单类型
    private long o_activityid;
    private String o_coupon_code;//优惠码
    /**
     * The three amounts are independent doubles. Nothing here derives the actual amount from the
     * total and the discount, so whoever sets them must keep them consistent. Being binary
     * floating point, they may not hold cent values exactly.
     */
    private double o_dis_amount;//优惠金额
    private double o_actual_amount;//实际支出
    private double o_amount;//总金额

    private String o_content;//商品描述

    private long o_pkg_id;//	1	int	套餐ID
    private long o_pkg_start_time;//	1	int	套餐开始时间
    private long o_pkg_stop_time;//	1	int	套餐结束时间

    /*最终状态查询*/
    private long o_state;//	1	int	最终状态
    /**
     * The state, charge type, charge id and payment time stay at 0 or null until set. A 0 read
     * back here cannot be told apart from a value that was never set.
     */
    private int o_charge_type;//	1	int	最终支付类型
    private String o_chargeid;
    private long o_time;//付费时间
    /**
     * This is the only constructor, and declaring it removes Java's default no-argument
     * constructor. Every creation must therefore supply a tag, which is passed straight to the
     * BaseEntity constructor.
     */
    public OrderInfoBean(String tag) {
        super(tag);
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getO_userid() {
        return o_userid;
    }

    public void setO_userid(String o_userid) {
        this.o_userid = o_userid;
    }

    public long getO_concurrent_num() {
        return o_concurrent_num;
    }

    public void setO_concurrent_num(long o_concurrent_num) {
        this.o_concurrent_num = o_concurrent_num;
    }

    public long getO_month_num() {
        return o_month_num;
    }

    public void setO_month_num(long o_month_num) {
        this.o_month_num = o_month_num;
    }

    public long getO_pro_tool_num() {
        return o_pro_tool_num;
    }

    public void setO_pro_tool_num(long o_pro_tool_num) {
        this.o_pro_tool_num = o_pro_tool_num;
    }

    public long getO_pro_tool_days() {
        return o_pro_tool_days;
    }

    public void setO_pro_tool_days(long o_pro_tool_days) {
        this.o_pro_tool_days = o_pro_tool_days;
    }

    public long getO_pro_cityid() {
        return o_pro_cityid;
    }

    public void setO_pro_cityid(long o_pro_cityid) {
        this.o_pro_cityid = o_pro_cityid;
    }

    public int getO_type() {
        return o_type;
    }

    public void setO_type(int o_type) {
        this.o_type = o_type;
    }

    public long getO_activityid() {
        return o_activityid;
    }

    public void setO_activityid(long o_activityid) {
        this.o_activityid = o_activityid;
    }

    public String getO_coupon_code() {
        return o_coupon_code;
    }

    public void setO_coupon_code(String o_coupon_code) {
        this.o_coupon_code = o_coupon_code;
    }

    public double getO_dis_amount() {
        return o_dis_amount;
    }

    public void setO_dis_amount(double o_dis_amount) {
        this.o_dis_amount = o_dis_amount;
    }

    public double getO_actual_amount() {
        return o_actual_amount;
    }

    public void setO_actual_amount(double o_actual_amount) {
        this.o_actual_amount = o_actual_amount;
    }

    public double getO_amount() {
        return o_amount;
    }

    public void setO_amount(double o_amount) {
        this.o_amount = o_amount;
    }

    public String getO_content() {
        return o_content;
    }

    public void setO_content(String o_content) {
        this.o_content = o_content;
    }

    public long getO_pkg_id() {
        return o_pkg_id;
    }

    public void setO_pkg_id(long o_pkg_id) {
        this.o_pkg_id = o_pkg_id;
    }

    public long getO_pkg_start_time() {
        return o_pkg_start_time;
    }

    public void setO_pkg_start_time(long o_pkg_start_time) {
        this.o_pkg_start_time = o_pkg_start_time;
    }

    public long getO_pkg_stop_time() {
        return o_pkg_stop_time;
    }

    public void setO_pkg_stop_time(long o_pkg_stop_time) {
        this.o_pkg_stop_time = o_pkg_stop_time;
    }

    public long getO_state() {
        return o_state;
    }

    public void setO_state(long o_state) {
        this.o_state = o_state;
    }

    public int getO_charge_type() {
        return o_charge_type;
    }

    public void setO_charge_type(int o_charge_type) {
        this.o_charge_type = o_charge_type;
    }

    public String getO_chargeid() {
        return o_chargeid;
    }

    public void setO_chargeid(String o_chargeid) {
        this.o_chargeid = o_chargeid;
    }

    public long getO_time() {
        return o_time;
    }

    public void setO_time(long o_time) {
        this.o_time = o_time;
    }
}
