package com.landalia.utils;

/**
 * 泛型排序
 */
public interface KeySort<K,V>{
	/**
	 * 获取排序键
	 */
	public K getKey(V value);
	
}
