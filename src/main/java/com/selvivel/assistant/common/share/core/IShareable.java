/*
 * Describes what a Sharer sends, which is a title, text, an optional link and image paths, and
 * receives the outcome. The Sharer code calls onShareSuccess or onShareFailure first, then
 * onFinish right after.
 */
package com.selvivel.assistant.common.share.core;

import java.io.Serializable;
import java.util.List;

/**
 * 分享对象接口
 *
 */
public interface IShareable extends Serializable {
    public String getTitle();
    
    /**
     * @return 分享内容
     */
    public String getContent();

    /**
     * @return 关联的链接
     */
    public String getLink();

    /**
     * @return 分享图片
     */
    public List<String> getImagePaths();

    /**
     * 在分享完成后调用
     */
    void onFinish(Sharer sharer);

    /**
     * 在分享成功时调用
     */
    void onShareSuccess(Sharer sharer);

    /**
     * 在分享失败时调用
     */
    void onShareFailure(Sharer sharer, ShareError error);
}
