/*
 * Holds the reply status and the asset info parsed from JSON. u_asset is the balance and
 * u_left_profit the income still available to withdraw, both read as doubles.
 */
package org.lanbenex.qmai.model.account;

/**
 * Reply of /users/getUserAsset: the balance and the income left to withdraw.
 */
public class myAccountBean {

    private int code;
    private AssetInfoBean assetInfo;

    public int getCode() {
        return code;
    }

    public AssetInfoBean getAssetInfo() {
        return assetInfo;
    }

    public static class AssetInfoBean {

        private double u_asset;
        private double u_left_profit;

        public double getU_asset() {
            return u_asset;
        }

        public double getU_left_profit() {
            return u_left_profit;
        }
    }
}
