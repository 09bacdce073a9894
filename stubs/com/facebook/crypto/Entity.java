// Stand-in for Conceal's com.facebook.crypto.Entity: names the data being encrypted; its bytes
// (the name in UTF-16) are the associated data that binds a cipher text to that name.
package com.facebook.crypto;

import java.nio.charset.Charset;

public class Entity {
    private final byte[] bytes;

    public Entity(String name) {
        this.bytes = name.getBytes(Charset.forName("UTF-16"));
    }

    public byte[] getBytes() {
        return bytes;
    }
}
