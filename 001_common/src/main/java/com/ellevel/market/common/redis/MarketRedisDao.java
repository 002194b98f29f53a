/*
 * Wraps RedisDao with fixed key names for real-time market data: per-symbol records are fields of
 * shared hashes, while time series such as quotes, quote minutes, bid/offers, deal notices and
 * advertisements are per-key lists named by a prefix plus a code or market type. Quotes for one
 * code are split across a default list, partition lists and a wrong-order list, with a
 * ListQuoteMeta stored per code to track the partitions. Single adds push one element, array adds
 * push the whole array under the first element's key, and clear methods delete one key or every
 * key matching a prefix pattern.
 */
package com.ellevel.market.common.redis;

import com.ellevel.market.model.constant.MarketStatusType;
import com.ellevel.market.model.constant.MarketTypeEnum;
import com.ellevel.market.model.v2.db.Advertised;
import com.ellevel.market.model.v2.db.BidOffer;
import com.ellevel.market.model.v2.db.BidOfferOddLot;
import com.ellevel.market.model.v2.db.DealNotice;
import com.ellevel.market.model.v2.db.ForeignerDaily;
import com.ellevel.market.model.v2.db.MarketStatus;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolInfoOddLot;
import com.ellevel.market.model.v2.db.SymbolQuote;
import com.ellevel.market.model.v2.db.SymbolQuoteMinute;
import com.ellevel.market.model.v2.db.SymbolStatistic;
import com.ellevel.market.model.v2.db.ThemeStatistic;
import com.ellevel.market.model.v2.redis.MarketSession;
import com.ellevel.redis.RedisDao;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MarketRedisDao {
    /**
     * Sole collaborator and only state; every method delegates to it, so the class keeps no data
     * between calls.
     */
    private final RedisDao redisDao;

    @Autowired
    public MarketRedisDao(RedisDao redisDao) {
        this.redisDao = redisDao;
    }

    /**
     * Returns the values of the symbol info hash mapped as SymbolInfo; the field names (the codes)
     * are not part of the result.
     */
    public List<SymbolInfo> getAllSymbolInfo() {
        return redisDao.hGetAll("realtime_mapSymbolInfo", SymbolInfo.class);
    }
    public List<SymbolInfoOddLot> getAllSymbolInfoOddLot() {
        return redisDao.hGetAll("realtime_mapSymbolInfoOddLot", SymbolInfoOddLot.class);
    }
    /**
     * Reads one field, keyed by symbol code, of the same hash that getAllSymbolInfo reads and
     * setSymbolInfo writes.
     */
    public SymbolInfo getSymbolInfo(String code) {
        return redisDao.hGet("realtime_mapSymbolInfo", code, SymbolInfo.class);
    }

    public SymbolInfoOddLot getSymbolInfoOddLot(String code) {
        return redisDao.hGet("realtime_mapSymbolInfoOddLot", code, SymbolInfoOddLot.class);
    }

    public List<SymbolStatistic> getAllSymbolStatistic() {
        return redisDao.hGetAll("realtime_mapSymbolStatistic", SymbolStatistic.class);
    }
    public SymbolStatistic getSymbolStatistic(String code) {
        return redisDao.hGet("realtime_mapSymbolStatistic", code, SymbolStatistic.class);
    }

    public List<ThemeStatistic> getAllThemeStatistic() {
        return redisDao.hGetAll("realtime_mapThemeStatistic", ThemeStatistic.class);
    }
    public ThemeStatistic getThemeStatistic(String code) {
        return redisDao.hGet("realtime_mapThemeStatistic", code, ThemeStatistic.class);
    }

    public List<MarketStatus> getAllMarketStatus() {
        return redisDao.hGetAll("realtime_mapMarketStatus", MarketStatus.class);
    }

    /**
     * The field is the exchange string, an underscore and the enum's toString, e.g. exchange X
     * with type T reads field X_T.
     */
    public  MarketStatus getMarketStatus(String exchange, MarketStatusType drOrEqtType){
        return redisDao.hGet("realtime_mapMarketStatus", exchange+"_"+drOrEqtType, MarketStatus.class);
    }

    /**
     * Reads the same hash and field rule as getMarketStatus but maps the value to MarketSession;
     * here both halves of the field come from enum toString.
     */
    public MarketSession getMarketSession(MarketTypeEnum exchange, MarketStatusType drOrEqtType){
        return redisDao.hGet("realtime_mapMarketStatus", exchange+"_"+drOrEqtType, MarketSession.class);
    }

    /**
     * MarketStatus and MarketSession share this hash, so this maps every entry as MarketSession,
     * including ones written through the MarketStatus overload of setMarketStatus.
     */
    public List<MarketSession> getAllMarketSession() {
        return redisDao.hGetAll("realtime_mapMarketStatus", MarketSession.class);
    }

    public void delMarketStatus(MarketStatus marketStatus){
        // Rebuilds the field from market and type the same way the getters do.
        String key = marketStatus.getMarket()+"_"+marketStatus.getType();
        redisDao.hDel("realtime_mapMarketStatus", key);
    }

    /**
     * Same field rule as the MarketStatus overload, so either type can remove an entry the other
     * wrote.
     */
    public void delMarketStatus(MarketSession marketSession){
        String key = marketSession.getMarket()+"_"+marketSession.getType();
        redisDao.hDel("realtime_mapMarketStatus", key);
    }

    public List<SymbolDaily> getAllSymbolDaily() {
        return redisDao.hGetAll("realtime_mapSymbolDaily", SymbolDaily.class);
    }

    public List<ForeignerDaily> getAllForeignerDaily() {
        return redisDao.hGetAll("realtime_mapForeignerDaily", ForeignerDaily.class);
    }

    /**
     * Only the default quote list of a code; partition lists carry an extra _partition suffix and
     * wrong-order quotes have their own list, so neither is included.
     */
    public List<SymbolQuote> getAllSymbolQuote(String code) {
        return redisDao.listAll("realtime_listQuote_"+code, SymbolQuote.class);
    }

    public List<SymbolQuote> getAllSymbolQuoteWrong(String code) {
        return redisDao.listAll("realtime_listQuote_wrongOrder_"+code, SymbolQuote.class);
    }

    /**
     * Code C and partition P read realtime_listQuote_C_P, the key that addSymbolQuote(quote,
     * partition) pushes to.
     */
    public List<SymbolQuote> getAllSymbolQuote(String code, String partition) {
        return redisDao.listAll("realtime_listQuote_"+code+"_"+partition, SymbolQuote.class);
    }

    public Long symbolQuoteSize(String code){
        return redisDao.listSize("realtime_listQuote_"+code);
    }

    public List<BidOffer> getAllBidOffer(String code) {
        return redisDao.listAll("realtime_listBidOffer_"+code, BidOffer.class);
    }

    public Long symbolBidOfferSize(String code){
        return redisDao.listSize("realtime_listBidOffer_"+code);
    }

    public List<SymbolQuoteMinute> getAllSymbolQuoteMinute(String code) {
        return redisDao.listAll("realtime_listQuoteMinute_"+code, SymbolQuoteMinute.class);
    }

    public Long symbolQuoteMinuteSize(String code){
        return redisDao.listSize("realtime_listQuoteMinute_"+code);
    }
    public List<Advertised> getAllAdvertised(String marketType) {
        return redisDao.listAll("realtime_listAdvertised_"+marketType, Advertised.class);
    }

    public Long symbolAdvertisedSize(String code){
        return redisDao.listSize("realtime_listAdvertised_"+code);
    }
    public List<DealNotice> getAllDealNotice(String marketType) {
        return redisDao.listAll("realtime_listDealNotice_"+marketType, DealNotice.class);
    }

    /**
     * Same hash and field as getSymbolStatistic.
     */
    public SymbolStatistic getStatistic(String code){
        return redisDao.hGet("realtime_mapSymbolStatistic", code, SymbolStatistic.class);
    }

    /**
     * Unlike setSymbolStatistic, the field comes from the caller's code rather than the object's
     * own code, so the two can differ.
     */
    public void setStatistic(String code, SymbolStatistic symbolStatistic){
        redisDao.saveToMap("realtime_mapSymbolStatistic", code, symbolStatistic);
    }

    public void setThemeStatistic(String code, ThemeStatistic themeStatistic){
        redisDao.saveToMap("realtime_mapThemeStatistic", code, themeStatistic);
    }

    public SymbolDaily getSymbolDaily(String code){
        return redisDao.hGet("realtime_mapSymbolDaily", code, SymbolDaily.class);
    }

    public ForeignerDaily getForeignerDaily(String code){
        return redisDao.hGet("realtime_mapForeignerDaily", code, ForeignerDaily.class);
    }

    /**
     * Pops from the left end, the end addSymbolQuoteMinute pushes to, so it takes the most
     * recently added minute rather than the oldest.
     */
    public SymbolQuoteMinute popSymbolQuoteMinute(String code) {
        return redisDao.leftPop("realtime_listQuoteMinute_"+code, SymbolQuoteMinute.class);
    }

    public void setSymbolInfo(SymbolInfo symbolInfo){
        redisDao.saveToMap("realtime_mapSymbolInfo", symbolInfo.getCode(), symbolInfo);
    }

    public void setSymbolStatistic(SymbolStatistic symbolStatistic){
        redisDao.saveToMap("realtime_mapSymbolStatistic",symbolStatistic.getCode(),symbolStatistic);
    }

    public void setSymbolInfoOddLot(SymbolInfoOddLot symbolInfo){
        redisDao.saveToMap("realtime_mapSymbolInfoOddLot", symbolInfo.getCode(), symbolInfo);
    }

    public void setSymbolInfoOddLot(SymbolInfo symbolInfo){
        redisDao.saveToMap("realtime_mapSymbolInfoOddLot", symbolInfo.getCode(), symbolInfo);
    }

    public void setSymbolDaily(SymbolDaily symbolDaily){
        redisDao.saveToMap("realtime_mapSymbolDaily", symbolDaily.getCode(), symbolDaily);
    }

    public void setForeignerDaily(ForeignerDaily foreignerDaily){
        redisDao.saveToMap("realtime_mapForeignerDaily", foreignerDaily.getCode(), foreignerDaily);
    }
    public void addSymbolQuoteMinute(SymbolQuoteMinute symbolQuoteMinute) {
        redisDao.leftPush("realtime_listQuoteMinute_"+symbolQuoteMinute.getCode(), symbolQuoteMinute);
    }

    public void addSymbolQuoteMinutes(SymbolQuoteMinute ... symbolQuoteMinutes){
        // The early return matters: the key comes from element 0, which an empty array lacks;
        // every element goes under that first code, so callers must pass minutes of one symbol
        // only.
        if (symbolQuoteMinutes.length == 0) return;
        SymbolQuoteMinute symbolQuoteMinute = symbolQuoteMinutes[0];
        redisDao.leftPush("realtime_listQuoteMinute_"+symbolQuoteMinute.getCode(), symbolQuoteMinutes);
    }

    public void addSymbolQuoteMinutes(Collection<SymbolQuoteMinute> symbolQuoteMinutes){
        // Pushes element by element, so each minute goes to the list of its own code and mixed
        // codes are allowed, at the cost of one call per element.
        if (symbolQuoteMinutes.isEmpty()) return;
        symbolQuoteMinutes.forEach(this::addSymbolQuoteMinute);
    }

    //add new quote to redis
    public void addSymbolQuote(SymbolQuote symbolQuote) {
        redisDao.leftPush("realtime_listQuote_"+symbolQuote.getCode(), symbolQuote);
    }

    public void replaceSymbolQuotes(String code, Collection<SymbolQuote> symbolQuotes) {
        // Deleting first makes the default list hold only the new quotes; an empty collection
        // leaves it deleted. The re-add keys each quote by its own code, not by the code argument,
        // so a quote of another symbol lands in that symbol's list.
        redisDao.deleteAKey("realtime_listQuote", code); // remove all
        // after deleted keys, add new key
        addSymbolQuotes(symbolQuotes);
    }

    public void addSymbolQuote(SymbolQuote symbolQuote, String partition) {
        redisDao.leftPush("realtime_listQuote_"+symbolQuote.getCode()+"_"+partition, symbolQuote);
    }

    /**
     * The whole sorted set goes in one push through the overload taking prefix and suffix
     * separately, while the delete uses the concatenated key; both must name the same list.
     */
    public void remakePartition(SortedSet<SymbolQuote> symbolQuotes, String code, String partition) {
        final String newPartitionKey = "realtime_listQuote_"+code+"_"+partition;
        // Clearing the partition before pushing makes the pushed set replace the list instead of
        // extending it.
        redisDao.deleteAKey(newPartitionKey);

        // After deleted keys, add new key
        redisDao.leftPush("realtime_listQuote", code+"_"+partition, symbolQuotes);
    }

    public void moveDefaultToAPartition(SortedSet<SymbolQuote> symbolQuotes, String code, String partition) {
        // Pushing before deleting means the quotes already sit in the partition list when the
        // default list is dropped; this method reads nothing, so the caller must supply the
        // default list's quotes.
        redisDao.leftPush("realtime_listQuote", code+"_"+partition, symbolQuotes);
        redisDao.deleteAKey("realtime_listQuote_"+code);
    }

    /**
     * Moves the default list to the partition key by renaming it, with no elements read or
     * rewritten, so the stored order carries over and the caller supplies no quotes.
     */
    public void moveKeyDefaultToAPartition(String code, String partition) {
        String oldKey = "realtime_listQuote";
        String oldKeyCombine = RedisDao.combineKey(oldKey, code);
        String newKey = RedisDao.combineKey(oldKey, RedisDao.combineKey(code, partition));
        redisDao.renameKey(oldKeyCombine, newKey);
    }

    public void removeWrongOrderQuote(String code) {
        redisDao.deleteAKey("realtime_listQuote_wrongOrder", code);
    }

    public ListQuoteMeta getQuoteMeta(String code) {
        //code example: VIC, HPG...
        return redisDao.get("realtime_listQuoteMeta", code, ListQuoteMeta.class);
    }

    /**
     * Serialization failure is rethrown unchecked, so callers need no throws clause.
     */
    public void saveQuoteMeta(String code, ListQuoteMeta nextMeta) {
        try {
            redisDao.set("realtime_listQuoteMeta", code, nextMeta);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same first-element rule as addSymbolQuoteMinutes: the whole array is pushed under the code
     * of element 0.
     */
    public void addSymbolQuotes(SymbolQuote ... symbolQuotes) {
        if (symbolQuotes.length == 0) return;
        SymbolQuote symbolQuote = symbolQuotes[0];
        redisDao.leftPush("realtime_listQuote_"+symbolQuote.getCode(), symbolQuotes);
    }

    public void addSymbolQuotes(Collection<SymbolQuote> symbolQuotes) {
        // Used by replaceSymbolQuotes; each quote is pushed separately to the default list of its
        // own code.
        if (symbolQuotes.isEmpty()) return;
        symbolQuotes.forEach(this::addSymbolQuote);
    }

    public void addSymbolQuoteWrongOrder(SymbolQuote symbolQuote) {
        redisDao.leftPush("realtime_listQuote_wrongOrder_"+symbolQuote.getCode(), symbolQuote);
    }

    public void addSymbolQuoteWrongOrders(SymbolQuote ... symbolQuotes) {
        if (symbolQuotes.length == 0) return;
        SymbolQuote symbolQuote = symbolQuotes[0];
        redisDao.leftPush("realtime_listQuote_wrongOrder_"+symbolQuote.getCode(), symbolQuotes);
    }

    public void addSymbolQuoteWrongOrders(Collection<SymbolQuote> symbolQuotes) {
        if (symbolQuotes.isEmpty()) return;
        symbolQuotes.forEach(this::addSymbolQuoteWrongOrder);
    }

    /**
     * Keeps only the latest minute per code under a plain key, overwriting the previous one;
     * unlike saveQuoteMeta it lets JsonProcessingException reach the caller.
     */
    public void setCurrentQuoteMinute(SymbolQuoteMinute updateMinute) throws JsonProcessingException {
        redisDao.set("realtime_currentQuoteMinute_"+updateMinute.getCode(), updateMinute);
    }

    public void addCodeToQuoteMinuteRecover(String code, Long ttl) {
        try {
            // A missing ttl falls back to 60*360*1000 = 21,600,000, six hours if RedisDao reads it
            // as milliseconds; the stored value is only the marker 1.
            redisDao.set("realtime_quoteMinuteRecover", code, "1", ttl == null? 60*360*1000: ttl);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public void removeCodeToQuoteMinuteRecover(String code) {
        redisDao.deleteAKey("realtime_quoteMinuteRecover", code);
    }

    public boolean isHasQuoteRecover(String code) {
        String data = redisDao.get("realtime_quoteMinuteRecover", code, String.class);
        // Null and an empty string both count as no marker; any other value, such as the 1 written
        // by addCodeToQuoteMinuteRecover, counts as present.
        return data != null && !data.isEmpty();
    }

    public void addBidOffer(BidOffer bidOffer) {
        redisDao.leftPush("realtime_listBidOffer_"+bidOffer.getCode(), bidOffer);
    }

    public void addBidOffers(BidOffer ...bidOffers) {
        if (bidOffers.length == 0) return;
        BidOffer bidOffer = bidOffers[0];
        // Same first-element rule: every bid/offer in the array goes to the list of bidOffers[0]'s
        // code.
        redisDao.leftPush("realtime_listBidOffer_"+bidOffer.getCode(), bidOffers);
    }

    public void addBidOfferOddLot(BidOfferOddLot bidOffer) {
        redisDao.leftPush("realtime_listBidOfferOddLot_"+bidOffer.getCode(), bidOffer);
    }

    public void addBidOfferOddLots(BidOfferOddLot ...bidOffers) {
        if (bidOffers.length == 0) return;
        BidOfferOddLot bidOffer = bidOffers[0];
        redisDao.leftPush("realtime_listBidOfferOddLot_"+bidOffer.getCode(), bidOffers);
    }

    public void addDealNotice(DealNotice dealNotice) {
        redisDao.leftPush("realtime_listDealNotice_"+dealNotice.getCode(), dealNotice);
    }

    public void addDealNotices(DealNotice ...dealNotices) {
        if (dealNotices.length == 0) return;
        DealNotice dealNotice = dealNotices[0];
        redisDao.leftPush("realtime_listDealNotice_"+dealNotice.getCode(), dealNotices);
    }
    public void addAdvertised(Advertised advertised) {
        // Advertisements are listed per market type, the same suffix getAllAdvertised and
        // clearAdvertised use.
        redisDao.leftPush("realtime_listAdvertised_"+advertised.getMarketType(), advertised);
    }
    public void setMarketStatus(MarketStatus marketStatus){
        // The field here is getId(), while getMarketStatus and delMarketStatus build market_type;
        // they reach this entry only when getId() returns that same string.
        redisDao.saveToMap("realtime_mapMarketStatus", marketStatus.getId(), marketStatus);
    }

    public void setMarketStatus(MarketSession marketSession){
        redisDao.saveToMap("realtime_mapMarketStatus", marketSession.getId(), marketSession);
    }

    public void clearSymbolInfo(){
        // Drops the whole hash, every symbol at once, not a single field.
        redisDao.deleteAKey("realtime_mapSymbolInfo");
    }

    public void clearSymbolInfoOddLot(){
        redisDao.deleteAKey("realtime_mapSymbolInfoOddLot");
    }

    public void clearSymbolDaily(){
        redisDao.deleteAKey("realtime_mapSymbolDaily");
    }

    public void clearForeignerDaily(){
        redisDao.deleteAKey("realtime_mapForeignerDaily");
    }

    public void clearSymbolQuote(String symbol){
        redisDao.deleteAKey("realtime_listQuote_"+symbol);
    }

    public Set<String> clearAllSymbolQuote(){
        // Returns the keys it found and deleted. Partition lists and wrong-order lists share this
        // prefix, so a glob match on it removes them along with the default lists.
        Set<String> keys = redisDao.getAllKeys("realtime_listQuote_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }

    public Set<String> clearAllSymbolQuoteMeta(){
        // Pattern-based counterpart of clearSymbolQuoteMeta covering every code at once; the found
        // keys are returned.
        Set<String> metaKeys = redisDao.getAllKeys("realtime_listQuoteMeta_*");
        redisDao.deleteAllKey(metaKeys);
        return metaKeys;
    }

    public Set<String> clearAllSymbolQuoteWrongOrder(){
        Set<String> keys = redisDao.getAllKeys("realtime_listQuote_wrongOrder_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }

    public Set<String> clearAllSymbolQuoteRecoverMinute(){
        // Removes all recover markers matching the pattern now instead of waiting for each ttl to
        // lapse.
        Set<String> keys = redisDao.getAllKeys("realtime_quoteMinuteRecover_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }

    public void clearSymbolQuote(String symbol, String partition){
        // Combines symbol and partition with RedisDao.combineKey as moveKeyDefaultToAPartition
        // does, so this targets the key that rename produces.
        redisDao.deleteAKey("realtime_listQuote", RedisDao.combineKey(symbol, partition));
    }

    public void clearSymbolQuoteMeta(String symbol){
        redisDao.deleteAKey("realtime_listQuoteMeta", symbol);
    }

    public void clearDealNotice(String marketType){
        redisDao.deleteAKey("realtime_listDealNotice_"+marketType);
    }
    public Set<String> clearAllDealNotice(){
        Set<String> keys = redisDao.getAllKeys("realtime_listDealNotice_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }
    public void clearAdvertised(String marketType){
        redisDao.deleteAKey("realtime_listAdvertised_"+marketType);
    }
    public Set<String> clearAllAdvertised() {
        Set<String> keys = redisDao.getAllKeys("realtime_listAdvertised_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }

    public void clearSymbolQuoteMinute(String symbol){
        redisDao.deleteAKey("realtime_listQuoteMinute_"+symbol);
    }

    public Set<String> clearAllQuoteMinute(){
        Set<String> keys = redisDao.getAllKeys("realtime_listQuoteMinute_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }
    public void clearBidOffer(String symbol){
        redisDao.deleteAKey("realtime_listBidOffer_"+symbol);
    }
    public Set<String> clearAllBidOffer() {
        Set<String> keys = redisDao.getAllKeys("realtime_listBidOffer_*");
        redisDao.deleteAllKey(keys);
        return keys;
    }
    public void clearMarketStatistic(){
        // Drops the per-symbol statistic hash that setSymbolStatistic and setStatistic fill.
        redisDao.deleteAKey("realtime_mapSymbolStatistic");
    }
    public void clearThemeStatistic(){
        redisDao.deleteAKey("realtime_mapThemeStatistic");
    }
    /**
     * Lets callers run operations on the same RedisDao that this class does not wrap.
     */
    public RedisDao getRedisDao() {
        return redisDao;
    }
}
