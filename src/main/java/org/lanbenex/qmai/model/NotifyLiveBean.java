/*
 * Declares an empty public class; its instances hold no fields or state.
 */
package org.lanbenex.qmai.model;

public class NotifyLiveBean {
}
