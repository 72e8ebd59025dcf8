package com.rennoto.waterphotoreflection;

import android.graphics.Bitmap;

/**
 * Holds the rendered text bitmap between the text dialog and the text sticker it creates.
 */
public class ImageHolder {
    public static Bitmap image;
}
