// Stand-in for Conceal's com.facebook.crypto.exception.KeyChainException: a key chain could not
// hand out a key or an IV.
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
}
