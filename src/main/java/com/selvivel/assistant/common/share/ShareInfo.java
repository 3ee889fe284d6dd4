/*
 * A plain holder for the title, text, link and image location of one share request.
 */
package com.selvivel.assistant.common.share;

import android.text.TextUtils;

import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.image.UrlHelper;

public class ShareInfo {
    /**
     * Defaults apply only through this constructor. The four-argument constructor does not call
     * it, so an empty title or link there stays null.
     */
    public ShareInfo(){
        title = AppConfig.appName;
        link = AppConfig.homePage;
    };
    public String title;
    public String content;
    public String link;
    public String compressedPath;
    
    public ShareInfo(String title, String content, String appLink, String resourcePath){
        if(!TextUtils.isEmpty(title)){
            this.title = title;
        }
        this.content = content;
        if(!TextUtils.isEmpty(appLink)){
            this.link = appLink;
        }
        System.out.println("resource path: " + resourcePath);
        // UrlHelper turns the resource path into a smaller-image address before it is stored.
        this.compressedPath = UrlHelper.toSmallUrl(resourcePath);
        System.out.println("compress path: " + this.compressedPath);
    }

}
