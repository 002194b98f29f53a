package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.v2.realtime.DealNoticeData;

/**
 * A put-through deal.
 */
public class DealNotice extends DealNoticeData {
}
