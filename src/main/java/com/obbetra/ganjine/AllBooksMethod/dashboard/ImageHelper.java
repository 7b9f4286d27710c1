/*
 * Loads a drawable resource as a BitmapDrawable downsampled by a power of two, reading the image
 * size before decoding the pixels.
 */
package com.obbetra.ganjine.AllBooksMethod.dashboard;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class ImageHelper {
    public static BitmapDrawable bitmapHelper(Context context, int res){
        BitmapDrawable bitmapDrawable = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels;
            // inScaled false keeps density scaling out of the size math.
            options.inJustDecodeBounds = true;
            options.inScaled = false;
            BitmapFactory.decodeResource(context.getResources(), res, options);

            // Calculate inSampleSize
            int scale = 1;
            // E.g. 2048x1536 gives scale 2 (next halving: 512 and 384), so the decode yields
            // 1024x768.
            while (options.outWidth / scale / 2 >= 512 && options.outHeight / scale / 2 >= 512)
                scale *= 2;
            final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = scale;
            bitmapOptions.inScaled = false;
            bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), res, bitmapOptions));

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmapDrawable;
    }
}
