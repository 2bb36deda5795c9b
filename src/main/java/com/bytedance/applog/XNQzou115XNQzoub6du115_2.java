/*
 * Interface with two no-argument methods, each of which returns a string.
 */
package com.bytedance.applog;

public interface XNQzou115XNQzoub6du115_2 {

    String NCJhUlĀNCJhUlܹĀ();

    String Uc50RyāUc50Ryбā();
}
