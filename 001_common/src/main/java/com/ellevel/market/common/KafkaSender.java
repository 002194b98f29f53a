/*
 * Publishes a message object under a key to a named destination.
 */
package com.ellevel.market.common;

public interface KafkaSender {

    void send(String destination, String key, Object msg);

}
