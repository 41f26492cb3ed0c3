package org.lanbenex.qmai.model;

import java.util.List;

/**
 * Reply of /activity/getActivityCardRequestList, /users/getUserCardRequestList and
 * /search/searchCardList: one page of cards.
 */
public class CardRequestListBean {

    private int code;
    private List<CardlistEntity> cardlist;

    public int getCode() {
        return code;
    }

    public List<CardlistEntity> getCardlist() {
        return cardlist;
    }
}
