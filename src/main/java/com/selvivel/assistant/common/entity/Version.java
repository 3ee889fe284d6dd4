/*
 * Network bean the version query fills: apk link, news lines, forced-update flag, highest version.
 */
package com.selvivel.assistant.common.entity;

public class Version extends Entity {

	private static final long serialVersionUID = -4091270398556260497L;

	public String apkUrl;
	public String[] news;
	public boolean forceUpdate;
	public int maxVersionCode;
	public String maxVersionName;
}
