/*
 * Groups a name, userid and imageurl. The constructor replaces the "" defaults with whatever it
 * receives, null included.
 */
package org.lanbenex.qmai.model;

public class ImageItem {

    public String name  = "";
    public String userid  = "";
    public String imageurl  = "";

    public ImageItem(String name, String userid, String imageurl) {
        this.name = name;
        this.userid = userid;
        this.imageurl = imageurl;
    }
}
