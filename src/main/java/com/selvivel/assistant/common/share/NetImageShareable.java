/*
 * A share payload that pairs text with a single image string, stored unchanged as its only path; a
 * null image leaves the path list null.
 */
package com.selvivel.assistant.common.share;

import java.util.ArrayList;
import java.util.List;

public class NetImageShareable extends Shareable {

    private static final long serialVersionUID = -6211207060222684377L;

    public NetImageShareable(String content, String image) {
        setContent(content);
        if (image != null) {
            List<String> paths = new ArrayList<String>();
            paths.add(image);
            setImagePaths(paths);
        }
    }

}
