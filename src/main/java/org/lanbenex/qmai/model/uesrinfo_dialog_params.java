/*
 * Bundles four string ids into one object. The constructor sets each public field in order, and
 * any field can be reassigned afterward.
 */
package org.lanbenex.qmai.model;

public class uesrinfo_dialog_params{
    public String hostid;
    public String selfid;
    public String userid;
    public String activityid;

    public uesrinfo_dialog_params(String hostid, String selfid, String userid,String activityid){
        this.hostid = hostid;
        this.selfid = selfid;
        this.userid = userid;
        this.activityid = activityid;
    }
}
