// Stand-in for Conceal's com.facebook.crypto.keychain.KeyChain: the source of the cipher key,
// the MAC key and fresh IVs that Crypto uses.
package com.facebook.crypto.keychain;

import com.facebook.crypto.exception.KeyChainException;

public interface KeyChain {
    byte[] getCipherKey() throws KeyChainException;

    byte[] getMacKey() throws KeyChainException;

    byte[] getNewIV() throws KeyChainException;

    void destroyKeys();
}
