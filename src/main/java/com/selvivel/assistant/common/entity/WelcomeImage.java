/*
 * Network bean the welcome image query fills with one shanpingUrl.
 */
package com.selvivel.assistant.common.entity;

public class WelcomeImage extends Entity {

  private static final long serialVersionUID = 5099314031805917922L;
  public String shanpingUrl;
}
