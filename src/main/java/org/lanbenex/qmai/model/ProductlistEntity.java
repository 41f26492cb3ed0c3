/*
 * Holds one product entry with its price, its billing cycle and the fields of the discount
 * strategy attached to it, plus a selection flag for the caller's own use. Fields are set and read
 * only through plain getters and setters. Nothing is computed or checked, and unset fields stay
 * null or 0.
 */
package org.lanbenex.qmai.model;

public class ProductlistEntity {
    /**
     * "productid":	1,	int	商品ID
     "p_name":	"并发数",	string	名称
     "p_desc":	"会议并发",	string	说明
     "p_price_original":	598,	float	原价，单位 元
     "p_dis_strategy":	1,	int	可用策略ID
     "p_billing_cycle":	1		计费月，0 为不限

     "stgy_min_amount":	0,	float	满≥-元，0为不限
     "stgy_max_dis_amount":	50,	float	优惠金额≤-元，0为不限
     "stgy_discount_amount":	0.08,	float	优惠数值
     "stgy_type_name":	"折扣",	string	策略类型名
     "stgy_type_op_symbol":	0		1,后面为加减数值     2,后面为折扣
     */
    private boolean isSelect;

    /**
     * isSelect is not among the keys listed above. Its accessor pair, isSelect and setSelect,
     * names it as the JavaBeans property select, so tools that go through accessors see select
     * while field-based ones see isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private int productid;
    private String p_name;
    private String p_desc;
    /**
     * The original price and the stgy_ amounts below are doubles. Any price or discount arithmetic
     * done on them is binary floating point and may not land exactly on cent values.
     */
    private double p_price_original;
    private int p_dis_strategy;
    private int p_billing_cycle;

    private double stgy_min_amount;
    private double stgy_max_dis_amount;
    private double stgy_discount_amount;
    private String stgy_type_name;
    /**
     * This class gives the op symbol no meaning of its own beyond the listed note. It also never
     * uses p_dis_strategy to look up a strategy.
     */
    private int stgy_type_op_symbol;
    /**
     * stgy_type is not among the listed keys. StrategyinfoEntity carries the same stgy_ fields,
     * but nothing here copies values between the two classes.
     */
    private int stgy_type;
    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_desc() {
        return p_desc;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public double getP_price_original() {
        return p_price_original;
    }

    public void setP_price_original(double p_price_original) {
        this.p_price_original = p_price_original;
    }

    public int getP_dis_strategy() {
        return p_dis_strategy;
    }

    public void setP_dis_strategy(int p_dis_strategy) {
        this.p_dis_strategy = p_dis_strategy;
    }

    public int getP_billing_cycle() {
        return p_billing_cycle;
    }

    public void setP_billing_cycle(int p_billing_cycle) {
        this.p_billing_cycle = p_billing_cycle;
    }

    public double getStgy_min_amount() {
        return stgy_min_amount;
    }

    public void setStgy_min_amount(double stgy_min_amount) {
        this.stgy_min_amount = stgy_min_amount;
    }

    public double getStgy_max_dis_amount() {
        return stgy_max_dis_amount;
    }

    public void setStgy_max_dis_amount(double stgy_max_dis_amount) {
        this.stgy_max_dis_amount = stgy_max_dis_amount;
    }

    public double getStgy_discount_amount() {
        return stgy_discount_amount;
    }

    public void setStgy_discount_amount(double stgy_discount_amount) {
        this.stgy_discount_amount = stgy_discount_amount;
    }

    public String getStgy_type_name() {
        return stgy_type_name;
    }

    public void setStgy_type_name(String stgy_type_name) {
        this.stgy_type_name = stgy_type_name;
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
}
