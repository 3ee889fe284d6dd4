/*
 * A base share payload that holds text, link and image paths behind the IShareable getters. Its
 * success, failure and finish callbacks are empty, for subclasses or anonymous instances to
 * override.
 */
package com.selvivel.assistant.common.share;

import com.selvivel.assistant.common.AppConfig;
import com.selvivel.assistant.common.share.core.IShareable;
import com.selvivel.assistant.common.share.core.ShareError;
import com.selvivel.assistant.common.share.core.Sharer;

import java.util.List;

public abstract class Shareable implements IShareable {

    private static final long serialVersionUID = -22594313645569139L;
    /**
     * Static and without a setter, so every shareable reports the same app name as its title.
     */
    private static String title = AppConfig.appName;// 数据的标题
    private String link = null;
    private String content = null;
    private List<String> paths = null;

    protected Shareable() {
    }

    protected Shareable(String content, List<String> paths) {
        setContent(content);
        setImagePaths(paths);
    }

    public String getContent() {
        return content;
    }

    public List<String> getImagePaths() {
        return paths;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void onFinish(Sharer sharer) {
    }

    public void onShareFailure(Sharer sharer, ShareError error) {
    }

    public void onShareSuccess(Sharer sharer) {
    }

    protected void setContent(String txt) {
        content = txt;
    }

    protected void setImagePaths(List<String> paths) {
        // The list is stored by reference, not copied, so later changes made by the caller show
        // through.
        this.paths = paths;
    }

    /**
     * Returns this so the link can be set inline on a newly built shareable.
     */
    public Shareable setLink(String link) {
        this.link = link;
        return this;
    }

}
