/*
 * Empty class with no fields or methods; only the implicit no-argument constructor exists.
 */
package org.lanbenex.qmai.model.account;

public class huidouBuyDouBean {
}
