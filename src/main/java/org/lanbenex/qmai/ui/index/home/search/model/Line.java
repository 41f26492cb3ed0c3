/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package org.lanbenex.qmai.ui.index.home.search.model;

public class Line {
}
