/*
 * Declares an empty public class with no fields or methods, carrying no data.
 */
package org.lanbenex.qmai.model;

public class NotifyBuyBean {
}
