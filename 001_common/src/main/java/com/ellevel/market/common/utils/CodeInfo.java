/*
 * Holds a counter that rcv increments and reset sets back to zero.
 */
package com.ellevel.market.common.utils;

class CodeInfo {
  int count;

  public void rcv(){
    count++;
  }

  public void reset(){
    count = 0;
  }
}
