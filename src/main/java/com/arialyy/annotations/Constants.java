/*
 * Shared values; the package's annotation arrays default to EMPTY_STRING.
 */
package com.arialyy.annotations;

public interface Constants {
  String EMPTY_STRING = "";
  int CODE_A = 0xB1;
  int CODE_B = 0xA1;
  int CODE_C = 178;
  int CODE_D = 226 - 64;
}
