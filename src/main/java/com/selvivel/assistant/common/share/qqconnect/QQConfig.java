/*
 * Holds the QQ app id, read once from app metadata key ShareQQAppID when the class loads;
 * String.valueOf turns a null lookup into the text "null".
 */
package com.selvivel.assistant.common.share.qqconnect;

import com.selvivel.assistant.common.MetaDataUtil;

public class QQConfig {
	public static final String APP_ID = String.valueOf(MetaDataUtil.getObject("ShareQQAppID"));
}
