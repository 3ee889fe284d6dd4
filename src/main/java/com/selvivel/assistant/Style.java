/*
 * Holds int identifiers for theme and style resources; the six constants take consecutive values
 * in declaration order.
 */
package com.selvivel.assistant;

public final class Style {
	public static final int AppBaseTheme=0x7f070000;
	public static final int AppTheme=0x7f070001;
	public static final int default_dialog=0x7f070002;
	public static final int dialog_button=0x7f070003;
	public static final int dialog_button_sure=0x7f070004;
	public static final int dialog_button_nagative=0x7f070005;
}
