/*
 * Declares an empty public class with no members beyond those inherited from Object.
 */
package org.lanbenex.qmai.model;

public class NotifySystemBean {
}
