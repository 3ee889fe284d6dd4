/*
 * Holds int identifiers for string resources; the seven constants take consecutive values in the
 * order they are declared.
 */
package com.selvivel.assistant;

public final class Strings {
	public static final int share_dialog_title=0x7f060000;
	public static final int exit=0x7f060001;
	public static final int cancel=0x7f060002;
	public static final int main_exit_confirm=0x7f060003;
	public static final int dialog_update_now=0x7f060004;
	public static final int dialog_update_later=0x7f060005;
	public static final int dialog_new_version=0x7f060006;
}
