/*
 * Serializable contact entry with device credentials, name, type, message count, and online and
 * defence states.
 */
package com.landalia.data;

import java.io.Serializable;

public class Contact implements Serializable , Comparable{
	public int id;
	public String contactId;
	public String contactPassword;
	public String contactName;
	public int contactType;
	public String activeUser;
	public int messageCount;
	public int onLineState = 0;			// online state
	public int defenceState = 2;    //设防状态为未知
	public boolean isClickGetDefenceState = false;     //设备绑定成功后主动点击获取的标志 
	/**
	 * Returns -1 when this online state is higher than the other's. For example, this 1 against
	 * other 0 gives -1, so higher states sort first; equal states give 0.
	 */
	@Override
	public int compareTo(Object another) {
		Contact user = (Contact)another;
		int flag=0;
		if(user.onLineState  <onLineState) {
			flag=-1;
		}else if(user.onLineState  >onLineState){
			
			flag=1;
		}
		return flag;
	}
}
