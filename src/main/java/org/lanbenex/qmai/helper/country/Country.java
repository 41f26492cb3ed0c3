/*
 * Plain pair of a region's display name and its dialing prefix, with public, mutable fields.
 */
package org.lanbenex.qmai.helper.country;

/**
 * @description 国家/地区及其电话区号
 */
public class Country {

    /**
     * 名称,如 "中国大陆"
     */
    public String name;
    /**
     * 区号,如 "+86"
     */
    public String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
