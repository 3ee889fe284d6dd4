package com.selvivel.assistant;

/**
 * Menu resource id of the web shell's options menu.
 */
public final class Menus {
	public static final int main=0x7f080000;
}
