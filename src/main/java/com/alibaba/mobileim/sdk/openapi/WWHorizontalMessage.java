/*
 * Holds a message with one image, a link and a text. The image can be given as a file path, as raw
 * bytes, or as a Bitmap that is turned into JPEG bytes. All four values travel in the Bundle under
 * their own keys. checkArgs requires at least one form of the image plus a link and a text within
 * the size limits.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WWHorizontalMessage extends WWMessage {
	private static final int TYPE = 3;

	private static final String HORIZONTAL_MESSAGE_DATA = "horizotal_message_data";
	private static final String HORIZONTAL_MESSAGE_IMAGE = "horizotal_message_image";
	private static final String HORIZONTAL_MESSAGE_LINK = "horizotal_message_link";
	private static final String HORIZONTAL_MESSAGE_TEXT = "horizotal_message_text";

	private static final String TAG = WWHorizontalMessage.class.getSimpleName();

	private String mImagePath;
	private byte[] mImageData;
	private String mLink;
	private String mText;

	public WWHorizontalMessage() {
		// Sets the inherited type field to 3.
		mType = TYPE;
	}

	public void setImagePath(String path) {
		mImagePath = path;
	}

	public void setImageData(byte[] data) {
		mImageData = data;
	}

	public void setImageBitmap(Bitmap bm) {
		ByteArrayOutputStream bao = null;
		try {
			bao = new ByteArrayOutputStream();
			// Compresses at JPEG quality 85 and replaces any earlier image data. If compression
			// throws, including on a null bitmap, mImageData keeps its earlier value.
			bm.compress(Bitmap.CompressFormat.JPEG, 85, bao);
			mImageData = bao.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bao != null) {
				try {
					bao.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void setText(String text) {
		mText = text;
	}

	public void setLink(String link) {
		mLink = link;
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		mImageData = bundle.getByteArray(HORIZONTAL_MESSAGE_DATA);
		mImagePath = bundle.getString(HORIZONTAL_MESSAGE_IMAGE);
		mLink = bundle.getString(HORIZONTAL_MESSAGE_LINK);
		mText = bundle.getString(HORIZONTAL_MESSAGE_TEXT);

	}

	@Override
	public void toBundle(Bundle bundle) {
		//set bundle
		super.toBundle(bundle);

		bundle.putString(HORIZONTAL_MESSAGE_LINK, mLink);
		bundle.putString(HORIZONTAL_MESSAGE_TEXT, mText);
		bundle.putString(HORIZONTAL_MESSAGE_IMAGE, mImagePath);
		bundle.putByteArray(HORIZONTAL_MESSAGE_DATA, mImageData);
	}

	@Override
	protected boolean checkArgs() {
		// 1. image data and image path must not both be empty
		if ((mImageData == null || mImageData.length == 0)
				&& (mImagePath == null || mImagePath.length() == 0)) {
			Log.w(TAG, "checkArgs fail, all arguments are empty");
			return false;
		}

		// 2. check image path length
		if (mImagePath != null && mImagePath.length() > 10240) {
			Log.w(TAG, "checkArgs fail, image path is invalid");
			return false;
		}

		// 3. check image data size
		if (mImageData != null && mImageData.length > 10 * 1024 * 1024) {
			Log.w(TAG, "checkArgs fail, content is too large");
			return false;
		}

		// Unlike the image, the link and the text are both required, each non-empty and at most
		// 10240 characters.
		if ((mLink == null || mLink.length() == 0) || (mLink.length() > 10240)) {
			Log.w(TAG, "checkArgs fail, link invalid");
			return false;
		}

		if ((mText == null || mText.length() == 0) || (mText.length() > 10240)) {
			Log.w(TAG, "checkArgs fail, text invalid");
			return false;
		}

		// ok
		return true;
	}

	@Override
	protected int getSupportVersion() {
		return 270;
	}   
}
