// Stand-in for Conceal's com.facebook.android.crypto.keychain.SecureRandomFix: it patches the
// SecureRandom seeding of Android 4.1-4.3 (API 16-18). Hosts newer than that need no patch, so
// applying the fixes leaves SecureRandom as it is.
package com.facebook.android.crypto.keychain;

public class SecureRandomFix {

    public void applyFixes() {
    }
}
