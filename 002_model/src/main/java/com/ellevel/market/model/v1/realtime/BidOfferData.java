/*
 * Serializable realtime snapshot of a bid/offer book: best prices and volumes, a PriceItem list,
 * totals and expected values, with Lombok-generated accessors.
 */
package com.ellevel.market.model.v1.realtime;

import com.ellevel.market.model.v2.realtime.PriceItem;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BidOfferData extends BaseRealtime implements Serializable {
   protected int bidPrice;
   protected int offerPrice;
   protected int bidVolume;
   protected int offerVolume;

   protected List<PriceItem> bidOfferList;

   protected long totalBidVolume;
   protected long totalOfferVolume;
   protected long totalBidCount;
   protected long totalOfferCount;

   protected int diffBidOffer;
   protected Double expectedPrice;
   protected Double expectedChange;
   protected Double expectedRate;

   protected String session;
}
