/*
 * Holds int identifiers for views and menu items as public constants, grouped by name prefix. No
 * two constants share a value.
 */
package com.selvivel.assistant;

public final class Id {
	public static final int fragment_main_webview=0x7f090000;
	public static final int iv_welcome_background=0x7f090001;
	public static final int tv_newversion_content=0x7f090002;
	public static final int tv_updatenow=0x7f090003;
	public static final int tv_updatelater=0x7f090004;
	public static final int share_dialog_gridview=0x7f090005;
	public static final int layout_web_view_container=0x7f090006;
	public static final int progressbar_webview=0x7f090007;
	public static final int layout_webview_controller=0x7f090008;
	public static final int layout_webview_backward=0x7f090009;
	public static final int layout_webview_refresh=0x7f09000a;
	public static final int layout_webview_fullscreen=0x7f09000b;
	/**
	 * menu_exit and menu_cancel have the two highest values, even though the notification ids
	 * declared after them fall below.
	 */
	public static final int menu_exit=0x7f090010;
	public static final int menu_cancel=0x7f090011;
	/**
	 * The four notification_progress ids take consecutive values in the order declared.
	 */
	public static final int notification_progress_icon_view=0x7f09000c;
	public static final int notification_progress_label_view=0x7f09000d;
	public static final int notification_progress_text_view=0x7f09000e;
	public static final int notification_progress_bar=0x7f09000f;
}
