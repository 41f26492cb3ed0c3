/*
 * Holds one discount strategy: its name, description, condition name, threshold, discount value,
 * cap and type fields, plus a checked flag for the caller's use. Values pass through the getters
 * and setters unchanged, and nothing computes a discount from them.
 */
package org.lanbenex.qmai.model;

public class StrategyinfoEntity {
    /**
     * "stgy_name":	"新会员优惠",		string	策略名
     *"stgy_desc":	"购买年套餐120元抵150元",		string	策略描述
     *"stgy_condition_name":	"	",	string

     *"stgy_min_amount":	0,	float	满≥-元，0为不限
     *"stgy_max_dis_amount":	50,	float	优惠金额≤-元，0为不限
     *"stgy_discount_amount":	0.08,	float	优惠数值
     *"stgy_type_name":	"折扣",	string	策略类型名
     *"stgy_type_op_symbol":	0		1,后面为加减数值     2,后面为折扣
     */
    private boolean isChecked;
    /**
     * isChecked is not among the keys listed above. Its accessors expose it as the JavaBeans
     * property checked, so accessor-based tools see checked while field-based ones see isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String stgy_name;
    private String stgy_desc;
    private String stgy_condition_name;
    /**
     * The field order differs from the listed keys, and stgy_type below is not listed at all.
     * ProductlistEntity carries the same stgy_ fields, but no code here copies values between the
     * two.
     */
    private double stgy_min_amount;
    private double stgy_discount_amount;
    private double stgy_max_dis_amount;
    /**
     * The op symbol and the type are plain ints. This class stores them without checking them
     * against the listed meanings.
     */
    private int stgy_type_op_symbol;
    private int stgy_type;
    private String stgy_type_name;
    public String getStgy_name() {
        return stgy_name;
    }

    public void setStgy_name(String stgy_name) {
        this.stgy_name = stgy_name;
    }

    public String getStgy_desc() {
        return stgy_desc;
    }

    public void setStgy_desc(String stgy_desc) {
        this.stgy_desc = stgy_desc;
    }

    public String getStgy_condition_name() {
        return stgy_condition_name;
    }

    public void setStgy_condition_name(String stgy_condition_name) {
        this.stgy_condition_name = stgy_condition_name;
    }

    public double getStgy_min_amount() {
        return stgy_min_amount;
    }

    public void setStgy_min_amount(double stgy_min_amount) {
        this.stgy_min_amount = stgy_min_amount;
    }

    public double getStgy_discount_amount() {
        return stgy_discount_amount;
    }

    public void setStgy_discount_amount(double stgy_discount_amount) {
        this.stgy_discount_amount = stgy_discount_amount;
    }

    public double getStgy_max_dis_amount() {
        return stgy_max_dis_amount;
    }

    public void setStgy_max_dis_amount(double stgy_max_dis_amount) {
        this.stgy_max_dis_amount = stgy_max_dis_amount;
    }

    public int getStgy_type_op_symbol() {
        return stgy_type_op_symbol;
    }

    public void setStgy_type_op_symbol(int stgy_type_op_symbol) {
        this.stgy_type_op_symbol = stgy_type_op_symbol;
    }

    public int getStgy_type() {
        return stgy_type;
    }

    public void setStgy_type(int stgy_type) {
        this.stgy_type = stgy_type;
    }

    public String getStgy_type_name() {
        return stgy_type_name;
    }

    public void setStgy_type_name(String stgy_type_name) {
        this.stgy_type_name = stgy_type_name;
    }
}
