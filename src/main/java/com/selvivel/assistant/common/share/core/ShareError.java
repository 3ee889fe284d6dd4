/*
 * Holds a share failure's numeric code and message; the sharers use negative codes, and the
 * message can be null.
 */
package com.selvivel.assistant.common.share.core;

/**
 * 分享失败返回的错误信息
 * 
 */
public class ShareError {
    public ShareError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code;
    public String message;
}
