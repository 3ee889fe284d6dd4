/*
 * Holds int identifiers for drawable resources as public constants. The declaration order does not
 * follow the numeric order of the values, so a new entry's value cannot be inferred from its
 * position.
 */
package com.selvivel.assistant;

public final class Drawable {
	/**
	 * Backward, bg and forward take consecutive values. Refresh is declared before forward but has
	 * the next value after it.
	 */
	public static final int selector_webview_button_backward=0x7f02000a;
	public static final int selector_webview_button_bg=0x7f02000b;
	public static final int selector_webview_button_refresh=0x7f02000d;
	/**
	 * Each button_*_normal constant is followed by its _pressed partner, whose value is one
	 * higher.
	 */
	public static final int button_backward_normal=0x7f020000;
	public static final int button_backward_pressed=0x7f020001;
	public static final int selector_webview_button_forward=0x7f02000c;
	public static final int button_forward_normal=0x7f020002;
	public static final int button_forward_pressed=0x7f020003;
	public static final int button_refresh_normal=0x7f020004;
	public static final int button_refresh_pressed=0x7f020005;
	public static final int layer_list_webview_progress=0x7f020007;
	/**
	 * Sure is declared before nagative, although nagative has the lower value; the spelling
	 * nagative is part of the identifier and must be used as written.
	 */
	public static final int selector_dialog_button_sure=0x7f020009;
	public static final int selector_dialog_button_nagative=0x7f020008;
	public static final int shape_button_nagative_normal=0x7f02000e;
	public static final int shape_button_nagative_pressed=0x7f02000f;
	public static final int shape_button_sure_normal=0x7f020010;
	public static final int shape_button_sure_pressed=0x7f020011;
	public static final int shape_white_line=0x7f020012;
	/**
	 * The share_ constants take consecutive values in the alphabetical order of their names.
	 */
	public static final int share_copy_icon=0x7f020013;
	public static final int share_dialog=0x7f020014;
	public static final int share_pengyouquan_icon=0x7f020015;
	public static final int share_qq_icon=0x7f020016;
	public static final int share_qzone_icon=0x7f020017;
	public static final int share_sms_icon=0x7f020018;
	public static final int share_tencentweibo_icon=0x7f020019;
	public static final int share_weibo_icon=0x7f02001a;
	public static final int share_weixin_icon=0x7f02001b;
}
