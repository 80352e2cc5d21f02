/*
 * Stand-in for the third-party Baidu location SDK, written from this app's callers: the listener
 * that LocationClient hands each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
