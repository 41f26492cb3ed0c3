/*
 * Holds an int set at construction and returns it; it has no setter.
 */
package org.lanbenex.qmai.helper.util;

/**
 * Int 包装类
 */
public class IntWrapper {

	private int value;
	
	public IntWrapper(int value){
		this.value = value;
	}
	
	/**
	 * 获取包装的实际值
	 * @return
	 */
	public int getValue(){
		return value;
	}
}
