package com.selvivel.assistant;

/**
 * Launcher mipmap resource id.
 */
public final class Mipmap {
	public static final int main=0x7f080000;
}
