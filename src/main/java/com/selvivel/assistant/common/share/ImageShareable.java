/*
 * A share payload made of images only, with no text, built from file paths or from content URIs
 * that UriPathResolver turns into paths.
 */
package com.selvivel.assistant.common.share;

import android.content.Context;
import android.net.Uri;

import com.selvivel.assistant.common.share.util.UriPathResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageShareable extends Shareable {

    public ImageShareable(String... paths) {
        super(null, Arrays.asList(paths));
    }

    public ImageShareable(Context context, Uri... uris) {
        List<String> paths = new ArrayList<String>();
        for (Uri uri : uris) {
            paths.add(UriPathResolver.resolve(context, uri));
        }
        setImagePaths(paths);
    }

}
