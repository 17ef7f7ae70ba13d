package com.prinorex.myclock.ui.mall;

/** What CartDialog's goods sheet hands back on the clicked view's tag: property id and quantity. */
public class MyBean {
	private String one;
	private int two;

	public MyBean(String one, int two) {
		this.one = one;
		this.two = two;
	}

	/** The chosen property id; null when the goods has none. */
	public String getOne() {
		return one;
	}

	/** The quantity. */
	public int getTwo() {
		return two;
	}
}
