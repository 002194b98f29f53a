package com.ellevel.market.model.v1.db;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Document(collection = "t_futures_quote_backup")
public class FuturesQuoteBackup implements MappingMongo, Serializable {
    /**
     * When id is null on insert, Spring Data MongoDB assigns a generated ObjectId and stores it as
     * _id.
     */
    @Id
    protected String id;

    protected  String code; // 종목코드
    protected  String refCode; // 직전 종목 코드
    protected  String time; // 시간 HH:MM:SS.NNN
    protected  double open; // 시가
    protected  double high; // 고가
    protected  double low; // 저가
    protected  double last; // 현재가
    protected  double change; // 대비
    protected  double rate; // 등락률
    protected  String highTime; // 고가시간 HH:MM
    protected  String lowTime; // 저가시간 HH:MM
    protected  String filler; // 사용안함
    protected  String filler2; // 사용안함
    protected  String filler3; // 사용안함
    protected  int bidPrice; // 매수가
    protected  int offerPrice; // 매도호가
    protected  int ceilingPrice; // 상한가
    protected  int floorPrice; // 하한가
    protected  int averagePrice; // 기세평균가
    protected  int referencePrice; // 기세기준가
    protected  long tradingVolume; // 거래 누적량
    protected  long tradingValue; // 거래대금
    protected  double turnoverRate; // 회전율
    protected  int matchingVolume; // 현재가 거래량
    protected  int bidVolume; // 매수 총 호가수량
    protected  int offerVolume; // 매도 총 호가수량
    protected  double basis; // 베이시스
    /**
     * Lombok names these accessors getMBasis/setMBasis, and likewise for tBasis and tPrice,
     * matching the names IPeriodFutures uses.
     */
    protected  double mBasis; // 대용베이시스
    protected  double tBasis; // 이론베이시스
    protected  double tPrice; // 이론가
    protected  double disparity; // 이격
    protected  double disparityRate; // 이격율
    protected  long totalBidVolume; // 총 매수호가잔량
    protected  long totalBidCount; // 총 매수호가건수
    protected  long totalOfferVolume; // 총 매도호가잔량
    protected  long totalOfferCount; // 총 매도호가건수
    protected  long foreignerBuyVolume; // 외인 매수 합계
    protected  long foreignerSellVolume; // 외인 매도 합계
    protected  long foreignerTotalRoom; // 외인 누적 구매 가능 수량
    protected  long foreignerCurrentRoom; // 외인 현재 구매 가능 수량
    protected  String matchedBy; // 체결 시<br> (history data 가공 정보 포함)
    protected  String ceilingFloorEqual; // "1" : 상한가에 매수/매도 동일 "2" : 하한가에 매수/매도 동일
    protected  long holdVolume; // 현재 보유 물량
    protected  double holdRatio; // 현재가 보유율
    protected  double buyAbleRatio; // 현재가 구매가능율
    /**
     * date and milliseconds both hold the moment; nothing here keeps them in step, so writers must
     * set both.
     */
    protected  Date date; // 일자 (데이트 타입)
    protected  long milliseconds; // timestamp
    protected  int sequence;
}
