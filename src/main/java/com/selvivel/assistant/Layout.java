/*
 * Holds int identifiers for layout resources; the six values are consecutive and follow the
 * declaration order.
 */
package com.selvivel.assistant;

public final class Layout {
	public static final int activity_main=0x7f030000;
	public static final int activity_welcome=0x7f030001;
	public static final int dialog_newversion=0x7f030002;
	public static final int dialog_share=0x7f030003;
	public static final int fragment_web_view=0x7f030004;
	public static final int notify_progress=0x7f030005;
}
