/*
 * Plain holder for one alarm: device, user, type, time text, group and item.
 */
package com.landalia.data;

public class AlarmRecord {
	public int id;
	public String deviceId;
	public String activeUser;
	public int alarmType;
	public String alarmTime;
	public int group;
	public int item;
}
