/*
 * Common base for the app's network beans, adding Java serialization to NetBean.
 */
package com.selvivel.assistant.common.entity;

import co.valmetro.anynet.NetBean;

import java.io.Serializable;

public class Entity extends NetBean implements Serializable{

	private static final long serialVersionUID = 1L;

}
