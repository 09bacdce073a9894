// Stand-in for Conceal's com.facebook.crypto.Crypto (com.facebook.conceal:conceal). The served
// aar does its AES-GCM in a native library that no JVM host loads; this does the same with
// javax.crypto: a header (version 1, cipher id 1, the 12-byte IV from the key chain), AES-128-GCM
// with the header and the entity's bytes as associated data, and the 16-byte tag at the end.
package com.facebook.crypto;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    private static final byte VERSION = 1;
    private static final byte CIPHER_ID = 1;
    private static final int KEY_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final KeyChain keyChain;
    private final SystemNativeCryptoLibrary library;

    public Crypto(KeyChain keyChain, SystemNativeCryptoLibrary library) {
        this.keyChain = keyChain;
        this.library = library;
    }

    public boolean isAvailable() {
        return library.isLoaded();
    }

    public OutputStream getCipherOutputStream(OutputStream out, Entity entity)
            throws IOException, KeyChainException {
        byte[] iv = keyChain.getNewIV();
        checkLength(iv, IV_LENGTH, "IV");
        final Cipher cipher = newCipher(Cipher.ENCRYPT_MODE, iv, entity);
        out.write(VERSION);
        out.write(CIPHER_ID);
        out.write(iv);
        return new FilterOutputStream(out) {
            private boolean closed;

            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                byte[] part = cipher.update(b, off, len);
                if (part != null) {
                    out.write(part);
                }
            }

            @Override
            public void close() throws IOException {
                if (closed) {
                    return;
                }
                closed = true;
                try {
                    out.write(cipher.doFinal());
                } catch (GeneralSecurityException e) {
                    throw new IOException(e);
                } finally {
                    out.close();
                }
            }
        };
    }

    public InputStream getCipherInputStream(final InputStream in, Entity entity)
            throws IOException, KeyChainException {
        if (in.read() != VERSION || in.read() != CIPHER_ID) {
            throw new IOException("Unexpected crypto header");
        }
        byte[] iv = new byte[IV_LENGTH];
        int n = 0;
        while (n < IV_LENGTH) {
            int r = in.read(iv, n, IV_LENGTH - n);
            if (r < 0) {
                throw new IOException("Truncated crypto header");
            }
            n += r;
        }
        final Cipher cipher = newCipher(Cipher.DECRYPT_MODE, iv, entity);
        // Unlike Conceal, whose stream decrypts as it reads and fails on a bad tag only at the end
        // of the stream, this stream keeps the whole plaintext in memory, and a bad tag fails the
        // very first read.
        return new InputStream() {
            private byte[] plain;
            private int pos;

            // The tag sits at the end, so the whole body is read and checked on the first read.
            private void open() throws IOException {
                if (plain != null) {
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int r;
                while ((r = in.read(buf)) >= 0) {
                    body.write(buf, 0, r);
                }
                try {
                    plain = cipher.doFinal(body.toByteArray());
                } catch (GeneralSecurityException e) {
                    throw new IOException("Cipher text does not verify", e);
                }
            }

            @Override
            public int read() throws IOException {
                open();
                return pos < plain.length ? plain[pos++] & 0xff : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                open();
                if (pos >= plain.length) {
                    return -1;
                }
                int count = Math.min(len, plain.length - pos);
                System.arraycopy(plain, pos, b, off, count);
                pos += count;
                return count;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }

    private Cipher newCipher(int mode, byte[] iv, Entity entity) throws IOException, KeyChainException {
        byte[] key = keyChain.getCipherKey();
        checkLength(key, KEY_LENGTH, "Key");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(new byte[] {VERSION, CIPHER_ID});
            cipher.updateAAD(entity.getBytes());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void checkLength(byte[] bytes, int length, String what) {
        if (bytes == null || bytes.length != length) {
            throw new IllegalStateException(what + " should be " + length + " bytes long.");
        }
    }
}
