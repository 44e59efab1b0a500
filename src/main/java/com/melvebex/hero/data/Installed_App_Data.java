/*
 * Plain holder of one process's details, with one getter and setter per field and no checks. Every
 * field stays null or false until its setter runs.
 */
package com.melvebex.hero.data;

import android.graphics.drawable.Drawable;

/**
 * One running app of the Task Killer list.
 */
public class Installed_App_Data {
	/**
	 * size and updateTime are kept as text, so they must be formatted before they are set.
	 */
	private String processName, packageName, appName, size, updateTime;
	private Drawable app_icon;
	/**
	 * Starts false, so an entry is not marked until setFlag_kill(true) is called.
	 */
	private boolean flag_kill;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Drawable getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(Drawable app_icon) {
		this.app_icon = app_icon;
	}

	public boolean isFlag_kill() {
		return flag_kill;
	}

	public void setFlag_kill(boolean flag_kill) {
		this.flag_kill = flag_kill;
	}
}
