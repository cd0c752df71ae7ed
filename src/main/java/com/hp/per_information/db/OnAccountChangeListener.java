/*
 * Declares three no-argument callbacks that an implementer must provide.
 */
package com.hp.per_information.db;

public interface OnAccountChangeListener {

	public void logOn();
	public void logOff();
	public void inforChange();

}
