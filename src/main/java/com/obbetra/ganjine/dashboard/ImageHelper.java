/*
 * Loads a drawable resource as a BitmapDrawable, shrunk by a power-of-two sample size while
 * keeping both sides at least 512 pixels. A first decode reads only the size, and a second decodes
 * the pixels. Any error leads to a null result.
 */
package com.obbetra.ganjine.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class ImageHelper
{
	public static BitmapDrawable bitmapHelper(Context context, int imageId)
	{
		int inSampleSize = 1;
		BitmapDrawable bitmapDrawable = null;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only outWidth and outHeight are filled; no pixel memory is allocated on this pass.
			options.inJustDecodeBounds = true;
			options.inScaled = false;
			BitmapFactory
					.decodeResource(context.getResources(), imageId, options);

			int imageWidth = options.outWidth;
			int imageHeight = options.outHeight;
			// halve the sample size until the image would drop below 512px
			while ((imageWidth / inSampleSize / 2 >= 512)
					&& (imageHeight / inSampleSize / 2 >= 512))
			{
				inSampleSize = inSampleSize * 2;
			}

			BitmapFactory.Options options1 = new BitmapFactory.Options();
			options1.inSampleSize = inSampleSize;
			options1.inScaled = false;
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), imageId, options1);

			bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
			return bitmapDrawable;

		} catch (Throwable e)
		{
			// Throwable also catches OutOfMemoryError, so a failed decode returns null instead of
			// crashing.
			e.printStackTrace();
		}
		return null;

	}
}
