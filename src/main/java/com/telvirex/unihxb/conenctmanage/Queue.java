/*
 * FIFO of arbitrary objects: enQueue adds at the tail, deQueue removes from the head.
 */
package com.telvirex.unihxb.conenctmanage;

import java.util.LinkedList;

/**
 * 请求队列，先进先出。不自带同步：ConnectManage 以队列对象本身加锁。
 */
public class Queue {
	private LinkedList<Object> mList = new LinkedList<Object>();

	public void enQueue(Object o) {
		mList.addLast(o);
	}

	/**
	 * 取出最早放入的元素
	 */
	public Object deQueue() {
		// Throws NoSuchElementException when empty, so callers check isEmpty under the same lock
		// first.
		return mList.removeFirst();
	}

	public boolean isEmpty() {
		return mList.isEmpty();
	}
}
