/*
 * Abstract receiver of a transaction token together with its shareable and sharer. The nested
 * factory builds a single shared instance by reflection from the class name in the
 * "WeiXinShareUtilClassName" meta-data entry.
 */
package com.selvivel.assistant.common.share.weixin;

import android.util.Log;

import com.selvivel.assistant.common.MetaDataUtil;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.Sharer;

public abstract class WeiXinShareUtil {
	public abstract void put(String token, IShareable shareable, Sharer sharer);

	public static class WeiXinShareUtilFactory {

		private static WeiXinShareUtil weiXinShareUtil;

		// 根据meta-data中配置的类名通过反射创建实例
		public static WeiXinShareUtil getWeiXinShareUtil() {
			
			// The cache is filled only on success, so after a failure every later call retries the
			// lookup and again returns null.
			if (weiXinShareUtil != null) {
				return weiXinShareUtil;
			}
			
			String className = MetaDataUtil.getString("WeiXinShareUtilClassName");
			try {
		        // The named class must be a WeiXinShareUtil subclass with an accessible
		        // no-argument constructor.
		        weiXinShareUtil = (WeiXinShareUtil) Class.forName(className).newInstance();
		        return weiXinShareUtil;
	        } catch (Exception e) {
	        	Log.e("common", "创建WeiXinShareUtil错误，className: "+className);
	        	return null;
	        }
		}
	}
}
