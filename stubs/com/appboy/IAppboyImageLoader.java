// Stand-in for the old Appboy (Braze) SDK's com.appboy.IAppboyImageLoader (host SDK, not served here): the
// type of the image loader handed to Appboy.setAppboyImageLoader. The stand-in SDK draws no in-app messages,
// so it never calls the loader.
package com.appboy;

public interface IAppboyImageLoader {
}
