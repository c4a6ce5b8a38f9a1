package com.lordavia.talkingsantaclaus.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Graphics {

	/**
	 * Decodes a bitmap resource sampled down by the largest power of two that still leaves it at
	 * least reqHeight high and reqWidth wide, so a large image costs no more memory than needed.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqHeight, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Read only the size first
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		int inSampleSize = 1;
		while (options.outHeight / (inSampleSize * 2) >= reqHeight
				&& options.outWidth / (inSampleSize * 2) >= reqWidth) {
			inSampleSize *= 2;
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}
}
