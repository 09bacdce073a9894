// Stand-in for Conceal's com.facebook.crypto.util.SystemNativeCryptoLibrary: the served one loads
// the native "conceal" library; here the cipher comes from javax.crypto, so "loaded" means the
// platform offers AES/GCM.
package com.facebook.crypto.util;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary {

    public boolean isLoaded() {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
