/*
 * Declares an empty final class that holds no resource identifiers.
 */
package com.selvivel.assistant;

public final class Attr {


}
