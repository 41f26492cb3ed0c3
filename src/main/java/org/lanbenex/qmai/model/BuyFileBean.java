package org.lanbenex.qmai.model;

/**
 * Reply of /activity/buyActivityFile: the file order (o_state 3 = paid) and the WeChat pay
 * parameters for it, in the same shape as wechatChargeBean.
 */
public class BuyFileBean extends wechatChargeBean {
}
