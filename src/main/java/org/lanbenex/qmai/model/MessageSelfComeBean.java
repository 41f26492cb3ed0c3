/*
 * Pairs a name with an int isAuth; both public fields stay writable after construction.
 */
package org.lanbenex.qmai.model;

public class MessageSelfComeBean {
    public String name;
    public int isAuth;

    public MessageSelfComeBean(String name, int isAuth) {
        this.name = name;
        this.isAuth = isAuth;
    }
}
