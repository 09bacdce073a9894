/*
 * Serves the crypto library's KeyChain callbacks from the shared KeyManager singleton. The cipher
 * key comes straight from the manager. The MAC key is created on first use and cached on the
 * manager. Each IV is new random bytes, and destroyKeys clears the manager's keys.
 */
package com.sellelia.filelock.crypto;

import android.content.Context;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

// implements Fb keychain
public final class FileLockKeyChain implements KeyChain {

    private Context context;

    public FileLockKeyChain(Context context) {
        this.context = context;
    }

    @Override
    public final byte[] getCipherKey() throws KeyChainException {
        return KeyManager.getInstance(context).getEncryptionKey();
    }

    @Override
    public final byte[] getMacKey() throws KeyChainException {
        KeyManager keyManager = KeyManager.getInstance(context);
        if (keyManager.macKey == null) {
            // Made once under the name "mac_key" with the argument 64 and stored on the manager,
            // so later calls return the same array.
            keyManager.macKey = keyManager.getOrGenerateKey("mac_key", 64);
        }
        return keyManager.macKey;
    }

    @Override
    public final byte[] getNewIV() throws KeyChainException {
        KeyManager keyManager = KeyManager.getInstance(context);
        KeyManager.secureRandomFix.applyFixes();
        // 12 bytes drawn from the manager's SecureRandom on every call, after its fixes are
        // applied, so no IV is reused between calls.
        byte[] iv = new byte[12];
        keyManager.secureRandom.nextBytes(iv);
        return iv;
    }

    @Override
    public final void destroyKeys() {
        KeyManager.getInstance(context).clearKeys();
    }
}
