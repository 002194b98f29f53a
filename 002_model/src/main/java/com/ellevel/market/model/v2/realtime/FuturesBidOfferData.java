/*
 * Carries a futures order-book snapshot for Jackson, which omits null fields: top bid and offer, a
 * price-level list and expected-match figures. The type field defaults to FUTURES.
 */
package com.ellevel.market.model.v2.realtime;

import com.ellevel.market.model.constant.SessionType;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class FuturesBidOfferData implements Serializable {
    protected static final Logger log = LoggerFactory.getLogger(FuturesBidOfferData.class);
    /**
     * Maps each SessionType to a session label, with LO giving CONTINUOUS; only ATO, ATC and LO
     * have entries, so any other type looks up as null. Being static, it is shared and never
     * serialized.
     */
    static Map<SessionType, String> sessionControlMap = new HashMap<SessionType, String>() {{
        // session type to session label
        put(SessionType.ATO, "ATO");
        put(SessionType.ATC, "ATC");
        put(SessionType.LO, "CONTINUOUS");
    }};

    protected String code;
    protected String time;
    protected String date;

    protected Double bidPrice;
    protected Double offerPrice;
    protected Long bidVolume;
    protected Long offerVolume;

    protected List<PriceItem> bidOfferList;

    protected Double expectedPrice;
    protected Double expectedVolume;
    protected Double expectedChange;
    protected Double expectedRate;

    protected String session;
    protected SymbolTypeEnum type = SymbolTypeEnum.FUTURES;
}
