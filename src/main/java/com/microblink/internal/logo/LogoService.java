package com.microblink.internal.logo;

import android.graphics.Bitmap;

import com.microblink.internal.LogoResult;

import java.util.ArrayList;

/**
 * Finds retailer logos in a frame and names them.
 */
interface LogoService {

    int bannerId(String logo);

    String friendlyName(String logo);

    ArrayList<LogoResult> logo(Bitmap image);
}
