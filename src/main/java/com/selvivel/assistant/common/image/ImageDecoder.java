/*
 * Subclass of the image loader's BaseImageDecoder whose decode passes straight to the base class;
 * the loggingEnabled flag is handed on unchanged.
 */
package com.selvivel.assistant.common.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class ImageDecoder extends BaseImageDecoder {

	public ImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
		return super.decode(decodingInfo);
	}
}
