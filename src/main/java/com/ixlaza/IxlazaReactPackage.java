package com.ixlaza;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules with React Native; JavaScript finds each by its getName().
 */
public class IxlazaReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new S3FileUploadModule(reactContext),
                new SecureSensitiveContentModule(reactContext),
                new TikTokHelperModule(reactContext),
                new ZendeskHelperModule(reactContext));
    }
}
