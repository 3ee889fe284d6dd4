/*
 * Network bean for one message whose identity is its integer id alone, so equal ids mean equal
 * messages in sets and maps.
 */
package com.selvivel.assistant.common.entity;

/**
 * Equality and hashCode depend on id only.
 */
public class Message extends Entity {

  private static final long serialVersionUID = -3200191238969427908L;

  public int id;
  public String desc;
  public String publishTime;
  public String title;
  public String url;

  @Override
  public Message clone() {
    Message clone = new Message();
    clone.id = this.id;
    clone.desc = this.desc;
    clone.publishTime = this.publishTime;
    clone.title = this.title;
    clone.url = this.url;
    return clone;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Message) {
      Message other = (Message) o;
      return other != null && this.id == other.id;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Returning id itself keeps hashCode consistent with the id-only equals.
    return id;
  }
}
