/*
 * Holds int identifiers for color resources, one constant per color name. Core passes gray to the
 * image loader as the placeholder shown while an image loads.
 */
package com.selvivel.assistant;

public final class Color {
	public static final int transparent=0x7f040000;
	public static final int white=0x7f040001;
	public static final int blue=0x7f040002;
	public static final int green=0x7f040003;
	public static final int dgreen=0x7f040004;
	public static final int tgreen=0x7f040005;
	public static final int tgray=0x7f040008;
	public static final int black=0x7f040009;
	public static final int button_stroke_blue=0x7f04000a;
	public static final int button_stroke_gray=0x7f04000b;
	public static final int button_solid_gray=0x7f04000c;
	/**
	 * Declared after black, but its value falls between tgreen and tgray.
	 */
	public static final int gray=0x7f040006;
	public static final int light_gray=0x7f040007;


}
