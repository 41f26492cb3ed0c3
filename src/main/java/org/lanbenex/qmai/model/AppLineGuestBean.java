/*
 * Holds one guest's partner flag, user id, nickname and icon, each read and written through a
 * plain accessor pair.
 */
package org.lanbenex.qmai.model;

import java.io.Serializable;

public class AppLineGuestBean implements Serializable
{
    public boolean getIs_parnter()
    {
        return is_parnter;
    }

    public void setIs_parnter(boolean is_parnter)
    {
        this.is_parnter = is_parnter;
    }

    private boolean is_parnter;

    /**
     * Accessor names differ from field names: getUserid reads user_id, getU_nickname reads u_name
     * and getIcon reads u_icon, so field-based and accessor-based mapping use different keys.
     */
    public String getUserid() {
        return user_id;
    }

    public void setUserid(String userid) {
        this.user_id = userid;
    }

    private String user_id;

    public String getU_nickname() {
        return u_name;
    }

    public void setU_nickname(String u_nickname) {
        this.u_name = u_nickname;
    }

    private String  u_name;

    public String getIcon() {
        return u_icon;
    }

    public void setIcon(String icon) {
        this.u_icon = icon;
    }

    private String u_icon;

}
