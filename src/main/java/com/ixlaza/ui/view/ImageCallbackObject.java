/*
 * Plain holder pairing a Bitmap with an int tag, both public.
 */
package com.ixlaza.ui.view;

import android.graphics.Bitmap;

public class ImageCallbackObject {
    public Bitmap bm;
    public int tag; 
}
