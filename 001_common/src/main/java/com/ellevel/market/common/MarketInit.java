/*
 * Rebuilds the stored market reference data from a freshly loaded collection of symbols. init
 * first overlays saved roller records onto matching symbols and logs which ids are new or gone
 * compared with the repository. It then replaces the stored symbols, rewrites the per-exchange
 * index stock lists, reloads the Redis symbol hash, writes and uploads the market data JSON file
 * both plain and gzipped, and saves a daily record per symbol. The run is bracketed by /startInit
 * and /endInit messages on the marketInit destination and ends with a refresh notification. The
 * static overloads take their dependencies as arguments, so they can run without an instance.
 */
package com.ellevel.market.common;

import com.ellevel.file.FileService;
import com.ellevel.file.FileUtils;
import com.ellevel.market.common.repository.IndexStockListRepository;
import com.ellevel.market.common.repository.SymbolDailyRepository;
import com.ellevel.market.common.repository.SymbolInfoRepository;
import com.ellevel.market.common.repository.SymbolInfoRollerRepository;
import com.ellevel.market.model.common.RefreshNotify;
import com.ellevel.market.model.constant.Constants;
import com.ellevel.market.model.constant.IndexTypeEnum;
import com.ellevel.market.model.constant.MarketTypeEnum;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.MarketDataResponse;
import com.ellevel.market.model.v2.db.IndexStockList;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolInfoRoller;
import com.ellevel.market.model.v2.realtime.SymbolInfoUpdate;
import com.ellevel.redis.RedisDao;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import lombok.val;
import org.springframework.util.StringUtils;

@Slf4j
public class MarketInit {
    private final RedisDao redisDao;
    private final SymbolInfoRepository symbolInfoRepository;
    private final IndexStockListRepository indexStockListRepository;
    private final KafkaSender kafkaSender;
    private final Conf conf;
    private final ObjectMapper objectMapper;
    private final FileService fileService;
    private final SymbolDailyRepository symbolDailyRepository;
    private final SymbolInfoRollerRepository symbolInfoRollerRepository;

    /**
     * The roller repository comes before the daily repository here, the reverse of the field
     * order, so positional callers must follow this parameter list.
     */
    public MarketInit(
            RedisDao redisDao,
            SymbolInfoRepository symbolInfoRepository,
            IndexStockListRepository indexStockListRepository,
            KafkaSender kafkaSender,
            Conf conf,
            ObjectMapper objectMapper,
            FileService fileService,
            SymbolInfoRollerRepository symbolInfoRollerRepository,
            SymbolDailyRepository symbolDailyRepository) {
        this.redisDao = redisDao;
        this.symbolInfoRepository = symbolInfoRepository;
        this.indexStockListRepository = indexStockListRepository;
        this.kafkaSender = kafkaSender;
        this.conf = conf;
        this.objectMapper = objectMapper;
        this.fileService = fileService;
        this.symbolDailyRepository = symbolDailyRepository;
        this.symbolInfoRollerRepository = symbolInfoRollerRepository;
    }

    /**
     * Publishes one SymbolInfoUpdate per symbol to topic with key Update, each tagged with groupId
     * and its zero-based position in iteration order. With three symbols the commands carry
     * indexes 0, 1 and 2. An empty collection sends nothing and never calls settingClean.
     */
    public void sendSymbolInfoUpdate(
            String groupId,
            String topic,
            Collection<SymbolInfo> symbolInfoList,
            Consumer<SymbolInfoUpdate.CommandGroup> settingClean) {
        int groupIndex = 0;
        for (SymbolInfo symbol : symbolInfoList) {
            SymbolInfoUpdate symbolInfoUpdate = new SymbolInfoUpdate(symbol);
            SymbolInfoUpdate.CommandGroup command = new SymbolInfoUpdate.CommandGroup();
            command.setGroupId(groupId);
            command.setIndexInGroup(groupIndex);
            // Only the first message of a group carries the total count and is handed to
            // settingClean before being attached, so the callback runs at most once per call.
            if (groupIndex == 0) {
                command.setTotalSymbols(symbolInfoList.size());
                settingClean.accept(command);
            }
            symbolInfoUpdate.setCommand(command);
            kafkaSender.send(topic, "Update", symbolInfoUpdate);
            groupIndex++;
        }
    }

    /**
     * Both maps are built with Collectors.toMap, which throws IllegalStateException if two fetched
     * records share an id. That is swallowed for the roller map but aborts init at the
     * stored-symbol map. update is called on the passed-in symbols themselves, before they are
     * saved.
     */
    public void init(Collection<SymbolInfo> symbolInfoList) {
        // Sent before any work is done; if a later step throws, the method exits without sending
        // /endInit or the refresh notification.
        kafkaSender.send("marketInit", "/startInit", "");
        // Any failure while loading or applying roller data is logged and ignored, so init
        // proceeds with whatever overlays were applied before the failure.
        try {
            log.warn("check roller data...");
            val symbolInfoRollerMap = symbolInfoRollerRepository.findAll().stream().collect(Collectors.toMap(SymbolInfo::getId, Function.identity()));
            log.warn("total roller: {}", symbolInfoRollerMap.size());

            symbolInfoList.forEach((it) -> {
                // Entries without an id cannot be looked up, so they are left unchanged here.
                if (it == null || it.getId() == null) return;
                val roller = symbolInfoRollerMap.get(it.getId());
                if (roller != null) it.update(roller);
            });
        } catch (Exception e) {
            log.error("fail to get roller data", e);
        }
        // Snapshot of the stored symbols taken before deleteAll; it serves only to log the
        // difference from the new list.
        val oldSymbolInfoMap = symbolInfoRepository.findAll().stream().collect(Collectors.toMap(SymbolInfo::getId, Function.identity()));
        List<String> addedSymbols = new ArrayList<>();
        symbolInfoList.forEach((it) -> {
            // Removing every matched id leaves the map holding only stored ids that are missing
            // from the new list. Stored A and B against new B and C gives added [C] and removed
            // {A}.
            if (oldSymbolInfoMap.containsKey(it.getId())) {
                oldSymbolInfoMap.remove(it.getId());
            } else {
                addedSymbols.add(it.getId());
            }
        });

        log.warn("added {} new symbols: {}", addedSymbols.size(), addedSymbols);
        log.warn("removed {} old symbols: {}", oldSymbolInfoMap.size(), oldSymbolInfoMap.keySet());

        // Full replacement: between deleteAll and saveAll the repository holds no symbols, and any
        // stored symbol not in the new list is gone afterwards.
        symbolInfoRepository.deleteAll();
        log.info("deleteAll Symbols");
        symbolInfoRepository.saveAll(symbolInfoList);
        log.info("saveAll new Symbols");
        updateIndexStockList(symbolInfoList);
        log.info("update index stock list");
        updateRedisData(symbolInfoList);
        log.info("update redis data");
        uploadMarketDataFile(symbolInfoList);
        log.info("upload market data file");
        saveSymbolDaily(symbolInfoList);
        log.info("save symbol daily");
        // The payload here is an empty map, while /startInit was sent with an empty string.
        kafkaSender.send("marketInit", "/endInit", new HashMap<>());
        kafkaSender.send("refreshData", "/refreshData", RefreshNotify.getNotifyMarketData());
        log.info(
                "========================= FINISH DOWNLOAD SYMBOL INFO ============================");
    }

    /**
     * Deleting the key first keeps ids that are no longer listed from surviving in the hash, which
     * is then refilled keyed by symbol id.
     */
    private void updateRedisData(Collection<SymbolInfo> symbolInfoList) {
        redisDao.deleteAKey("realtime_mapSymbolInfo");
        redisDao.saveToMap("realtime_mapSymbolInfo", symbolInfoList, SymbolInfo::getId);
    }

    /**
     * Instance shortcut that supplies this object's repository and configuration to the static
     * overload.
     */
    public void updateIndexStockList(Collection<SymbolInfo> symbolInfoList) {
        updateIndexStockList(symbolInfoList, indexStockListRepository, conf);
    }

    /**
     * Builds three lists of stock codes, one per exchange, and stores each under the matching
     * configured index name. Symbols other than STOCK are ignored, and HOSE stocks go to the list
     * named by the vn setting, VN by default.
     */
    public static void updateIndexStockList(
            Collection<SymbolInfo> symbolInfoList,
            IndexStockListRepository indexStockListRepository,
            Conf conf) {
        List<String> hnxStockList = new ArrayList<>();
        List<String> hoseStockList = new ArrayList<>();
        List<String> upcomStockList = new ArrayList<>();

        IndexStockList hnxIndexStockList =
                new IndexStockList(conf.getIndexName().getHnx(), hnxStockList, new Date());
        IndexStockList vnIndexStockList =
                new IndexStockList(conf.getIndexName().getVn(), hoseStockList, new Date());
        IndexStockList upcomIndexStockList =
                new IndexStockList(conf.getIndexName().getUpcom(), upcomStockList, new Date());

        symbolInfoList.forEach(
                (symbol) -> {
                    if (SymbolTypeEnum.STOCK == symbol.getType()) {
                        // Market type is compared as a string against enum names, so a null or
                        // unrecognised value falls through to the error log and the stock is left
                        // out of all three lists.
                        if (MarketTypeEnum.HNX.name().equals(symbol.getMarketType())) {
                            hnxStockList.add(symbol.getCode());
                        } else if (MarketTypeEnum.HOSE.name().equals(symbol.getMarketType())) {
                            hoseStockList.add(symbol.getCode());
                        } else if (MarketTypeEnum.UPCOM.name().equals(symbol.getMarketType())) {
                            upcomStockList.add(symbol.getCode());
                        } else {
                            log.error(
                                    "symbol {} does not have market type {}",
                                    symbol.getCode(),
                                    symbol.getMarketType());
                        }
                    }
                });

        // Each record is deleted by id before it is inserted, so the insert does not collide with
        // the previous record; between the two calls that index has no record.
        indexStockListRepository.deleteById(conf.getIndexName().getHnx());
        indexStockListRepository.insert(hnxIndexStockList);

        indexStockListRepository.deleteById(conf.getIndexName().getVn());
        indexStockListRepository.insert(vnIndexStockList);

        indexStockListRepository.deleteById(conf.getIndexName().getUpcom());
        indexStockListRepository.insert(upcomIndexStockList);
    }

    /**
     * Instance shortcut that supplies this object's mapper, file service and configuration to the
     * static overload.
     */
    public void uploadMarketDataFile(Collection<SymbolInfo> symbolInfos) {
        uploadMarketDataFile(symbolInfos, objectMapper, fileService, conf);
    }

    /**
     * The given path also becomes part of the object key, so x.json is stored as
     * market_data/x.json in the configured bucket; the file service's result is returned as is.
     */
    public String uploadFile(String fileName) {
        File file = new File(fileName);
        return fileService.uploadFile(
                file, conf.getSymbolStaticBucket(), "market_data/" + fileName, false);
    }

    /**
     * Converts the symbols to compact MarketDataResponse entries, writes them as one JSON array to
     * a local file, uploads that file, then uploads a gzipped copy. Failures to open or serialise
     * the local file, or to gzip it, become RuntimeException, while per-symbol date conversion
     * failures are only logged.
     */
    public static void uploadMarketDataFile(
            Collection<SymbolInfo> symbolInfos,
            ObjectMapper objectMapper,
            FileService fileService,
            Conf conf) {
        final List<MarketDataResponse> list =
                symbolInfos.stream()
                        .sorted(
                                (v1, v2) -> {
                                    // Sorts by type first, in SymbolTypeEnum declaration order;
                                    // within INDEX by ascending highlight number, and within any
                                    // other type by code.
                                    if (v1.getType() == v2.getType()) {
                                        // indexes are ordered by highlight number
                                        if (v1.getType() == SymbolTypeEnum.INDEX) {
                                            return v1.getIsHighlight().compareTo(v2.getIsHighlight());
                                        } else {
                                            return v1.getCode().compareTo(v2.getCode());
                                        }
                                    } else {
                                        return v1.getType()
                                                .compareTo(v2.getType());
                                    }
                                })
                        .map(
                                symbolInfo -> {
                                    MarketDataResponse res = new MarketDataResponse();
                                    res.setS(symbolInfo.getCode());
                                    res.setM(symbolInfo.getMarketType());
                                    res.setN1(symbolInfo.getName());
                                    res.setN2(symbolInfo.getNameEn());
                                    res.setT(symbolInfo.getType().name());
                                    res.setLq(symbolInfo.getListedQuantity());
                                    res.setRe(symbolInfo.getReferencePrice());
                                    res.setLs(symbolInfo.getRoundLot());
                                    res.setPc(symbolInfo.getPrevClosePrice());

                                    // Indexes get highlight and domestic flags but no ceiling or
                                    // floor. The i flag is false when the highlight number is 0 or
                                    // DEFAULT_HIGHLIGHT_NUMBER and true for any other value; it is
                                    // D for DOMESTIC and F for every other index type.
                                    if (symbolInfo.getType() == SymbolTypeEnum.INDEX) {
                                        res.setI(
                                                symbolInfo.getIsHighlight() != 0
                                                        && symbolInfo.getIsHighlight() != Constants.DEFAULT_HIGHLIGHT_NUMBER.intValue());
                                        res.setIt(symbolInfo.getIndexType() == IndexTypeEnum.DOMESTIC ? "D" : "F");

                                    } else {
                                        res.setCe(symbolInfo.getCeilingPrice());
                                        res.setFl(symbolInfo.getFloorPrice());
                                        // A stock with a non-empty securities type reports that
                                        // value in t instead of the enum name STOCK.
                                        if (symbolInfo.getType() == SymbolTypeEnum.STOCK && StringUtils.hasLength(symbolInfo.getSecuritiesType())) {
                                            res.setT(symbolInfo.getSecuritiesType());
                                        }
                                        // Each CW date has its own try block, so a null or bad
                                        // last trading date still lets the maturity date be set;
                                        // the failing field just stays unset. The underlying is
                                        // always reported as a STOCK.
                                        if (symbolInfo.getType() == SymbolTypeEnum.CW) {
                                            try {
                                                res.setLtd(
                                                        getDateFormat()
                                                                .format(symbolInfo.getLastTradingDate()));
                                            } catch (Exception ex) {
                                                log.error(
                                                        "error while convert lastTradingDate to marketDataResponse: {}",
                                                        symbolInfo.getCode());
                                            }
                                            try {
                                                res.setMd(getDateFormat().format(symbolInfo.getMaturityDate()));
                                            } catch (Exception ex) {
                                                log.error(
                                                        "error while convert maturityDate to marketDataResponse: {}",
                                                        symbolInfo.getCode());
                                            }
                                            res.setB(symbolInfo.getUnderlyingSymbol());
                                            res.setBs(SymbolTypeEnum.STOCK.name());
                                            res.setIs(symbolInfo.getIssuerName());
                                            res.setExp(symbolInfo.getExercisePrice());
                                            res.setEr(symbolInfo.getExerciseRatio());
                                            res.setDe(symbolInfo.getDelta());
                                        }
                                        // Both futures dates share one try block: if formatting
                                        // the maturity date throws, the first trading date is
                                        // skipped too, while the base and reference codes are
                                        // still set.
                                        if (symbolInfo.getType() == SymbolTypeEnum.FUTURES) {
                                            try {
                                                res.setMd(getDateFormat().format(symbolInfo.getMaturityDate()));
                                                res.setFtd(getDateFormat().format(symbolInfo.getFirstTradingDate()));
                                            } catch (Exception ex) {
                                                log.error(
                                                        "error while convert maturityDate/firstTradingDate to marketDataResponse: {}",
                                                        symbolInfo.getCode());
                                            }
                                            res.setB(symbolInfo.getBaseCode());
                                            res.setBs(symbolInfo.getBaseCodeSecuritiesType());
                                            res.setR(symbolInfo.getRefCode());
                                        }
                                    }

                                    return res;
                                })
                        .collect(Collectors.toList());
        // The file is created relative to the working directory under the configured name,
        // symbol_static.json by default, is encoded as UTF-8 and is overwritten on each run.
        String fileName = conf.getSymbolStaticFile();
        File file = new File(fileName);
        try (PrintWriter out =
                     new PrintWriter(
                             new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8), true)) {
            out.print(objectMapper.writeValueAsString(list));
        } catch (FileNotFoundException | JsonProcessingException e) {
            throw new RuntimeException(e);
        }
        String url =
                fileService.uploadFile(
                        file, conf.getSymbolStaticBucket(), "market_data/" + fileName, false);
        log.info("URL market-data non-gzip: {}", url);

        // upload gzip file
        fileName = conf.getSymbolStaticGzipFile();
        String gzipUrl = null;
        try {
            gzipUrl =
                    fileService.uploadGzip(
                            FileUtils.gzipFile(file),
                            conf.getSymbolStaticBucket(),
                            "market_data/" + fileName,
                            false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        log.info("URL market-data gzip: {}", gzipUrl);
        log.info("______finish uploadMarketData");
    }

    /**
     * Saves one daily record per symbol with id made of the code plus the current yyyyMMdd string,
     * so symbol ABC gets ABC_ followed by the day. The same records then go to a Redis hash keyed
     * by code rather than by id.
     */
    private void saveSymbolDaily(Collection<SymbolInfo> symbolInfos) {
        List<SymbolDaily> symbolDailyList =
                symbolInfos.stream()
                        .map(
                                symbolInfo -> {
                                    // The day string is computed per symbol, so a run crossing
                                    // midnight can give symbols different days.
                                    String date = getDateFormat().format(new Date());
                                    SymbolDaily symbolDaily = new SymbolDaily();
                                    symbolDaily.setId(symbolInfo.getCode() + "_" + date);
                                    symbolDaily.setCode(symbolInfo.getCode());
                                    symbolDaily.setChange(symbolInfo.getChange());
                                    symbolDaily.setHigh(symbolInfo.getHigh());
                                    try {
                                        // Appending 120000 to the day string and parsing with
                                        // yyyyMMddHHmmss yields 12:00:00 of that day in the
                                        // default time zone.
                                        symbolDaily.setDate(getDateTimeFormat().parse(date + "120000"));
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }
                                    symbolDaily.setLast(symbolInfo.getLast());
                                    symbolDaily.setLow(symbolInfo.getLow());
                                    symbolDaily.setOpen(symbolInfo.getOpen());
                                    symbolDaily.setReferencePrice(symbolInfo.getReferencePrice());

                                    // inited symbol does not have last price,
                                    // use refPrice as value
                                    if (symbolDaily.getLast() == null || symbolDaily.getLast() <= 0) {
                                        symbolDaily.setLast(symbolDaily.getReferencePrice());
                                    }

                                    symbolDaily.setRate(symbolInfo.getRate());
                                    symbolDaily.setRefCode(symbolInfo.getRefCode());
                                    symbolDaily.setTradingValue(symbolInfo.getTradingValue());
                                    symbolDaily.setTradingVolume(symbolInfo.getTradingVolume());
                                    // updatedAt reuses the same Date object as createdAt, so both
                                    // hold one instant.
                                    symbolDaily.setCreatedAt(new Date());
                                    symbolDaily.setUpdatedAt(symbolDaily.getCreatedAt());
                                    return symbolDaily;
                                })
                        .collect(Collectors.toList());

        symbolDailyRepository.saveAll(symbolDailyList);
        redisDao.saveToMap("realtime_mapSymbolDaily", symbolDailyList, SymbolDaily::getCode);
    }

    /**
     * Returning a fresh instance means no SimpleDateFormat, which is not thread-safe, is shared
     * between callers; it formats in the default time zone.
     */
    private static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    /**
     * Used only to parse the noon timestamp in saveSymbolDaily, and also fresh on each call.
     */
    private static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyyMMddHHmmss");
    }
}
