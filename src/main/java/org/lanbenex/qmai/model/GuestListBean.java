/*
 * Bare holder of a guest's nickname, icon and string user id.
 */
package org.lanbenex.qmai.model;

public class GuestListBean {
    public String u_nickname;
    public String u_icon;
    public String userid;
}
