package com.ixlaza.util;

import com.appboy.IAppboyImageLoader;

/**
 * The image loader handed to Appboy (Application.onCreate), so Appboy's images load through the
 * app's own ImageLoader. The Appboy SDK in use asks it for nothing, so it has no members yet.
 */
public class AppboyImageLoader implements IAppboyImageLoader {
}
