/*
 * Exercises MarketInit against an in-memory MongoDB, a Redis database emptied before each test, a
 * temporary folder used as file storage and a KafkaSender that records each send. setUp builds the
 * repositories, RedisDao and FileService and hands them to MarketInit. Each test then calls one of
 * MarketInit's entry points and reads the results back from those same stores, from the recorded
 * sends or from the files under bucketFolder. market() supplies the seven-symbol market every test
 * starts from.
 */
package com.ellevel.market.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevel.file.FileService;
import com.ellevel.market.common.redis.MarketRedisDao;
import com.ellevel.market.common.repository.IndexStockListRepository;
import com.ellevel.market.common.repository.SymbolDailyRepository;
import com.ellevel.market.common.repository.SymbolInfoRepository;
import com.ellevel.market.common.repository.SymbolInfoRollerRepository;
import com.ellevel.market.model.common.RefreshNotify;
import com.ellevel.market.model.constant.IndexTypeEnum;
import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.market.model.v2.db.SymbolInfoRoller;
import com.ellevel.market.model.v2.realtime.SymbolInfoUpdate;
import com.ellevel.redis.RedisDao;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;

class MarketInitTest {
    /**
     * JUnit makes a new folder for each test and FileService writes into it, so published files
     * never carry over between tests.
     */
    @TempDir
    Path bucketFolder;

    /**
     * Each send is kept as an array of destination, key and message in call order, which the tests
     * index by position.
     */
    private final TestHosts.RecordingKafkaSender kafkaSender = new TestHosts.RecordingKafkaSender();
    /**
     * A default Conf; one test changes an index name in it, which affects only that test's
     * instance.
     */
    private final Conf conf = new Conf();
    private RedisDao redisDao;
    private SymbolInfoRepository symbolInfoRepository;
    private IndexStockListRepository indexStockListRepository;
    private SymbolInfoRollerRepository rollerRepository;
    private SymbolDailyRepository dailyRepository;
    private FileService fileService;
    private MarketInit marketInit;

    @BeforeEach
    void setUp() {
        // Each call binds a fresh in-memory server, so every test starts with empty collections,
        // and all four repositories share that one database.
        MongoRepositoryFactory mongo = TestHosts.mongo();
        symbolInfoRepository = mongo.getRepository(SymbolInfoRepository.class);
        indexStockListRepository = mongo.getRepository(IndexStockListRepository.class);
        rollerRepository = mongo.getRepository(SymbolInfoRollerRepository.class);
        dailyRepository = mongo.getRepository(SymbolDailyRepository.class);
        // Redis database 1 is emptied here, so whatever the tests read back was written by this
        // test.
        redisDao = TestHosts.redisDao();
        com.ellevel.file.Conf fileConf = new com.ellevel.file.Conf();
        fileConf.setLocalFolder(bucketFolder.toString());
        fileService = new FileService(fileConf);
        marketInit = new MarketInit(redisDao, symbolInfoRepository, indexStockListRepository,
                kafkaSender, conf, TestHosts.OBJECT_MAPPER, fileService, rollerRepository, dailyRepository);
    }

    /**
     * Seven symbols: three stocks on HOSE, HNX and UPCOM, two HOSE indexes, one CW on VNM and one
     * futures contract on VN30, at positions 0 to 6, which the tests below refer to.
     */
    static List<SymbolInfo> market() {
        List<SymbolInfo> symbols = new ArrayList<>();
        symbols.add(TestHosts.symbol("VNM", SymbolTypeEnum.STOCK, "HOSE"));
        symbols.add(TestHosts.symbol("SHB", SymbolTypeEnum.STOCK, "HNX"));
        symbols.add(TestHosts.symbol("BSR", SymbolTypeEnum.STOCK, "UPCOM"));
        // Only VN30 gets an index type and only VNINDEX the highlight flag, so the two indexes
        // publish different fields.
        SymbolInfo vn30 = TestHosts.symbol("VN30", SymbolTypeEnum.INDEX, "HOSE");
        vn30.setIndexType(IndexTypeEnum.DOMESTIC);
        symbols.add(vn30);
        SymbolInfo vnIndex = TestHosts.symbol("VNINDEX", SymbolTypeEnum.INDEX, "HOSE");
        vnIndex.setIsHighlight(1);
        symbols.add(vnIndex);
        SymbolInfo cw = TestHosts.symbol("CVNM2601", SymbolTypeEnum.CW, "HOSE");
        // GregorianCalendar counts months from zero, so month 0 is January and is published with
        // 01 as its month.
        cw.setLastTradingDate(new GregorianCalendar(2026, 0, 20).getTime());
        cw.setMaturityDate(new GregorianCalendar(2026, 0, 22).getTime());
        cw.setUnderlyingSymbol("VNM");
        symbols.add(cw);
        SymbolInfo futures = TestHosts.symbol("VN30F2601", SymbolTypeEnum.FUTURES, "HNX");
        futures.setMaturityDate(new GregorianCalendar(2026, 0, 15).getTime());
        futures.setFirstTradingDate(new GregorianCalendar(2025, 4, 16).getTime());
        futures.setBaseCode("VN30");
        symbols.add(futures);
        return symbols;
    }

    /**
     * Reads a published file from where FileService put it under the temporary folder, unzipping
     * it first when gzip is set, so the plain and gzip copies can be compared as JSON trees.
     */
    private JsonNode published(String name, boolean gzip) throws IOException {
        Path file = bucketFolder.resolve("resources/market_data/" + name);
        try (InputStream in = gzip ? new GZIPInputStream(Files.newInputStream(file)) : Files.newInputStream(file)) {
            return TestHosts.OBJECT_MAPPER.readTree(in);
        }
    }

    @Test
    void initReplacesEveryStoreWithRollerValuesMergedIn() throws IOException {
        // A symbol saved before init must be gone afterwards, which shows that init replaces the
        // collection rather than adding to it.
        symbolInfoRepository.save(TestHosts.symbol("OLD", SymbolTypeEnum.STOCK, "HOSE"));
        // The roller entry for VNM has to override the 10.0 reference price that TestHosts.symbol
        // gives every symbol, and also its name.
        SymbolInfoRoller roller = new SymbolInfoRoller();
        roller.setId("VNM");
        roller.setName("Vinamilk (roller)");
        roller.setReferencePrice(72.0);
        rollerRepository.save(roller);

        marketInit.init(market());

        // The keys show the order of the messages: the start marker first, then the end marker,
        // then the refresh notice last.
        assertEquals("/startInit", kafkaSender.sent.get(0)[1]);
        int last = kafkaSender.sent.size() - 1;
        assertEquals("/endInit", kafkaSender.sent.get(last - 1)[1]);
        assertEquals("/refreshData", kafkaSender.sent.get(last)[1]);
        assertEquals(RefreshNotify.getNotifyMarketData(), kafkaSender.sent.get(last)[2]);

        assertFalse(symbolInfoRepository.existsById("OLD"));
        assertEquals(7, symbolInfoRepository.count());
        assertEquals(72.0, symbolInfoRepository.findById("VNM").get().getReferencePrice());
        // The HOSE stock list is stored under VN, the vn index name in a default Conf, while the
        // HNX and UPCOM lists use their market names.
        assertEquals(List.of("VNM"), indexStockListRepository.findById("VN").get().getStockList());
        assertEquals(List.of("SHB"), indexStockListRepository.findById("HNX").get().getStockList());
        assertEquals(List.of("BSR"), indexStockListRepository.findById("UPCOM").get().getStockList());

        MarketRedisDao marketRedisDao = new MarketRedisDao(redisDao);
        // Redis holds the same seven symbols with the roller's name on VNM, so the merged values
        // reach both stores.
        assertEquals(7, marketRedisDao.getAllSymbolInfo().size());
        assertEquals("Vinamilk (roller)", marketRedisDao.getSymbolInfo("VNM").getName());

        // Position 3 is VNM because the published list is sorted, as the next test checks; its re
        // field holds the roller's 72.0, so the merge reaches the file too.
        JsonNode vnm = published("symbol_static.json", false).get(3);
        assertEquals("VNM", vnm.get("s").asText());
        assertEquals(72.0, vnm.get("re").asDouble());
        assertEquals(published("symbol_static.json", false), published("symbol_static.gzip", true));

        // One daily record is kept per symbol, with last taken from the merged reference price,
        // stored in Redis and saved under the same id in Mongo.
        SymbolDaily daily = marketRedisDao.getSymbolDaily("VNM");
        assertEquals(72.0, daily.getLast());
        assertTrue(dailyRepository.existsById(daily.getId()));
        assertEquals(7, dailyRepository.count());
    }

    @Test
    void publishedMarketDataIsSortedWithFieldsPerType() throws IOException {
        List<SymbolInfo> symbols = market();
        // Makes VNM an ETF and clears the CW's last trading date, to check that the securities
        // type is published and that a missing date becomes JSON null.
        symbols.get(0).setSecuritiesType("ETF");
        symbols.get(5).setLastTradingDate(null);

        MarketInit.uploadMarketDataFile(symbols, TestHosts.OBJECT_MAPPER, fileService, conf);

        JsonNode list = published("symbol_static.json", false);
        List<String> codes = new ArrayList<>();
        list.forEach(it -> codes.add(it.get("s").asText()));
        // Expected order: the futures first, then the three stocks by code, then the highlighted
        // VNINDEX before VN30, then the CW.
        assertEquals(List.of("VN30F2601", "BSR", "SHB", "VNM", "VNINDEX", "VN30", "CVNM2601"), codes);
        // Dates are written as year, month and day digits with no separators.
        assertEquals("20260115", list.get(0).get("md").asText());
        assertEquals("20250516", list.get(0).get("ftd").asText());
        assertEquals("VN30", list.get(0).get("b").asText());
        assertEquals("ETF", list.get(3).get("t").asText());
        // VNINDEX, whose index type is left unset, has it F; VN30, set to DOMESTIC, has D.
        assertTrue(list.get(4).get("i").asBoolean());
        assertEquals("F", list.get(4).get("it").asText());
        assertFalse(list.get(5).get("i").asBoolean());
        assertEquals("D", list.get(5).get("it").asText());
        assertTrue(list.get(6).get("ltd").isNull());
        assertEquals("20260122", list.get(6).get("md").asText());
        // The CW's bs is STOCK even though VNM's securities type was changed to ETF above.
        assertEquals("STOCK", list.get(6).get("bs").asText());

        // uploadFile returns a file URI inside the local folder; turning it back into a File
        // confirms that the upload landed.
        String where = marketInit.uploadFile(conf.getSymbolStaticFile());
        assertTrue(new File(java.net.URI.create(where)).exists());
    }

    @Test
    void symbolInfoUpdatesCarryTheGroupTotalOnTheFirstOnly() {
        List<SymbolInfoUpdate.CommandGroup> cleaned = new ArrayList<>();
        // Sends three symbols in group g1 and hands each command group to the consumer passed in.
        marketInit.sendSymbolInfoUpdate("g1", "symbolUpdate", market().subList(0, 3), cleaned::add);

        assertEquals(3, kafkaSender.sent.size());
        for (int i = 0; i < 3; i++) {
            SymbolInfoUpdate update = (SymbolInfoUpdate) kafkaSender.sent.get(i)[2];
            assertEquals("symbolUpdate", kafkaSender.sent.get(i)[0]);
            assertEquals(i, update.getCommand().getIndexInGroup());
            assertEquals("g1", update.getCommand().getGroupId());
            // Every update carries its position in the group, but only the first one carries the
            // group size.
            assertEquals(i == 0 ? Integer.valueOf(3) : null, update.getCommand().getTotalSymbols());
        }
        assertEquals("VNM", ((SymbolInfoUpdate) kafkaSender.sent.get(0)[2]).getCode());
        // The consumer runs once, with the command at index 0.
        assertEquals(1, cleaned.size());
        assertEquals(0, cleaned.get(0).getIndexInGroup());

        // An empty list sends nothing and never calls the consumer, so both counts stay as they
        // were.
        marketInit.sendSymbolInfoUpdate("g2", "symbolUpdate", List.of(), cleaned::add);
        assertEquals(3, kafkaSender.sent.size());
        assertEquals(1, cleaned.size());
    }

    @Test
    void indexStockListsAreReplacedUnderTheConfiguredIds() {
        // Renames the vn index id for this test only, to show that the stored ids come from Conf.
        conf.getIndexName().setVn("VNINDEX");
        List<SymbolInfo> symbols = market();
        // A stock with no market type, which must end up in none of the lists.
        symbols.add(TestHosts.symbol("XYZ", SymbolTypeEnum.STOCK, null));
        MarketInit.updateIndexStockList(symbols, indexStockListRepository, conf);
        // A second call with only SHB and BSR replaces all three lists, so the HOSE list under
        // VNINDEX becomes empty instead of keeping VNM.
        MarketInit.updateIndexStockList(symbols.subList(1, 3), indexStockListRepository, conf);

        // Three documents, one per configured id; after the rename nothing is stored under VN.
        assertEquals(3, indexStockListRepository.count());
        assertEquals(List.of(), indexStockListRepository.findById("VNINDEX").get().getStockList());
        assertEquals(List.of("SHB"), indexStockListRepository.findById("HNX").get().getStockList());
        assertNull(indexStockListRepository.findById("VN").orElse(null));
    }
}
