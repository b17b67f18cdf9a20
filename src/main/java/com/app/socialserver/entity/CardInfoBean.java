/*
 * Pairs an address string with a nested CardInfoBean2 that holds the card holder's fields.
 */
package com.app.socialserver.entity;

public class CardInfoBean {
    public String cardAddress;
    public CardInfoBean2 cardInfo;
}
