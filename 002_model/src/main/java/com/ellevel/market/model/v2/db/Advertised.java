package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.v2.realtime.AdvertisedData;

/**
 * A put-through advertisement.
 */
public class Advertised extends AdvertisedData {
}
