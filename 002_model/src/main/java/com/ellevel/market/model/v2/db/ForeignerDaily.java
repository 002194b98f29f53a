/*
 * Holds one symbol's daily foreign-investor trading figures as a MongoDB document, refreshed from
 * realtime feeds. updateByQuote overwrites the volume, room and holding figures from a SymbolQuote
 * and adds the quote's matched buy and sell values to running totals. The two updateByExtraQuote
 * overloads copy only non-null volume and room fields, and only when the extra quote has no
 * trading volume.
 */
package com.ellevel.market.model.v2.db;

import com.ellevel.market.model.v2.realtime.FuturesExtra;
import com.ellevel.market.model.v2.realtime.StockExtra;

import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "c_foreigner_daily")
public class ForeignerDaily  implements MappingMongo {

	@Id
	protected String id;

	protected String code;

	protected String symbolType;

	protected Date date;

	//Khối lượng mua hoặc bán ròng của nhà đầu tư nước ngoài trong giao dịch khớp lệnh.
	protected Long foreignerChangeVolume;
	protected Double foreignerBuyAbleRatio;

	//Room ngoại còn lại thực tế muốn mua
	protected Long foreignerCurrentRoom;

	//Tổng room ngoại
	protected Long foreignerTotalRoom;

	/**
	 * Running totals of matched foreign buy and sell value; only updateByQuote adds to them, and
	 * the other update methods leave them alone.
	 */
	protected Double foreignerBuyValue;
	protected Double foreignerSellValue;

	protected Long foreignerBuyVolume;
	protected Long foreignerSellVolume;

	//Khối lượng nắm giữ của nhà đầu tư nước ngoài.
	protected Long foreignerHoldVolume;

	//Tỷ lệ nắm giữ của nhà đầu tư nước ngoài
	protected Double foreignerHoldRatio;

	protected Double listedQuantity;

	protected Date createdAt;
	protected Date updatedAt;

	/**
	 * Volume, room and holding fields are overwritten even with nulls, while values accumulate:
	 * starting from null, matched buy values 100 then 50 over two calls give foreignerBuyValue
	 * 150, so applying the same quote twice counts it twice.
	 */
	public void updateByQuote(SymbolQuote quote) {
		this.foreignerBuyVolume = quote.getForeignerBuyVolume();
		this.foreignerSellVolume = quote.getForeignerSellVolume();
		this.foreignerTotalRoom = quote.getForeignerTotalRoom();
		this.foreignerCurrentRoom = quote.getForeignerCurrentRoom();
		this.foreignerHoldVolume = quote.getHoldVolume();
		this.foreignerHoldRatio = quote.getHoldRatio();
		this.foreignerBuyAbleRatio = quote.getBuyAbleRatio();

		// Null totals start at zero so the additions below never unbox null.
		if (this.foreignerBuyValue == null) {
			this.foreignerBuyValue = 0D;
		}
		if (this.foreignerSellValue == null) {
			this.foreignerSellValue = 0D;
		}

		if (quote.getForeignerMatchBuyValue() != null) {
			this.foreignerBuyValue += quote.getForeignerMatchBuyValue();
		}

		if (quote.getForeignerMatchSellValue() != null) {
			this.foreignerSellValue += quote.getForeignerMatchSellValue();
		}
		// updatedAt is set only here; neither extra-quote update changes it.
		this.updatedAt = new Date();
	}

	/**
	 * A non-null getTradingVolume() skips the whole update, and each field is copied only when
	 * non-null, so missing values keep earlier numbers.
	 */
	public void updateByExtraQuote(StockExtra extraQuote) {
		if (extraQuote.getTradingVolume() == null) {
			if (extraQuote.getForeignerBuyVolume() != null) {
				this.foreignerBuyVolume = extraQuote.getForeignerBuyVolume();
			}
			if (extraQuote.getForeignerSellVolume() != null) {
				this.foreignerSellVolume = extraQuote.getForeignerSellVolume();
			}
			if (extraQuote.getForeignerTotalRoom() != null) {
				this.foreignerTotalRoom = extraQuote.getForeignerTotalRoom();
			}
			if (extraQuote.getForeignerCurrentRoom() != null) {
				this.foreignerCurrentRoom = extraQuote.getForeignerCurrentRoom();
			}
		}
	}

	/**
	 * Same gate as the StockExtra overload, but only buy and sell volumes are taken; room fields
	 * stay as they were.
	 */
	public void updateByExtraQuote(FuturesExtra extraQuote) {
		if (extraQuote.getTradingVolume() == null) {
			if (extraQuote.getForeignerBuyVolume() != null) {
				this.foreignerBuyVolume = extraQuote.getForeignerBuyVolume();
			}
			if (extraQuote.getForeignerSellVolume() != null) {
				this.foreignerSellVolume = extraQuote.getForeignerSellVolume();
			}
		}
	}
}
