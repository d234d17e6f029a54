/*
 * Serializable holder tying an integer id to a device id and a user string.
 */
package com.landalia.data;

import java.io.Serializable;

public class AlarmMask implements Serializable {
	public int id;
	public String deviceId;
	public String activeUser;
}
