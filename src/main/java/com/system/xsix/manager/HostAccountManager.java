/*
 * Stores the HostAccount list as one serialized ArrayList in host_account.bin in the app's files
 * folder. Each change reads the whole list, edits it in memory and writes it all back, so the file
 * is the only state and nothing is cached between calls. Records are matched by their time string,
 * and only the first match is replaced or removed.
 */
package com.system.xsix.manager;

import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;
import com.system.xsix.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the host accounts, in the order they were added, in a file of the app's private storage.
 */
public class HostAccountManager {
	private static final String TAG = "HostAccountManager";
	private static final String FILE_NAME = "host_account.bin";

	private final File mFile;

	public HostAccountManager() {
		// Needs SmsApplication to be created already, because its context is read here.
		mFile = new File(SmsApplication.getContext().getFilesDir(), FILE_NAME);
	}

	public void addHostAccount(HostAccount hostAccount) {
		List<HostAccount> list = getHostAccountList();
		list.add(hostAccount);
		save(list);
	}

	@SuppressWarnings("unchecked")
	public List<HostAccount> getHostAccountList() {
		if (mFile.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(mFile))) {
				return (List<HostAccount>) in.readObject();
			} catch (IOException | ClassNotFoundException e) {
				Logger.e(TAG, "read host accounts error");
			}
		}
		return new ArrayList<HostAccount>();
	}

	/** Replaces the account saved with that time, in its place. */
	public void modifyHostAccountByTime(String time, HostAccount hostAccount) {
		List<HostAccount> list = getHostAccountList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTime().equals(time)) {
				list.set(i, hostAccount);
				save(list);
				return;
			}
		}
	}

	/** Returns true when an account saved with that time was removed. */
	public boolean deleteHostAccountByTime(String time) {
		List<HostAccount> list = getHostAccountList();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getTime().equals(time)) {
				list.remove(i);
				save(list);
				return true;
			}
		}
		return false;
	}

	private void save(List<HostAccount> list) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
			// Written as an ArrayList so that the cast on reading holds; a failed write is only
			// logged.
			out.writeObject(new ArrayList<HostAccount>(list));
		} catch (IOException e) {
			Logger.e(TAG, "save host accounts error");
		}
	}
}
