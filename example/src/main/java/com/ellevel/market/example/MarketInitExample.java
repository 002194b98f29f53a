/*
 * Reads a JSON array of SymbolInfo from the file named by the first argument and runs
 * MarketInit.init on it against an in-memory MongoDB, a Redis server, a local file store and a
 * Kafka sender that only prints. One ObjectMapper parses the input, encodes Redis values and
 * prints messages. Afterwards it prints what init left: the Redis symbol maps, three index stock
 * lists and the sizes of two market data files.
 */
package com.ellevel.market.example;

import com.ellevel.file.FileService;
import com.ellevel.market.common.Conf;
import com.ellevel.market.common.KafkaSender;
import com.ellevel.market.common.MarketInit;
import com.ellevel.market.common.redis.MarketRedisDao;
import com.ellevel.market.common.repository.IndexStockListRepository;
import com.ellevel.market.common.repository.SymbolDailyRepository;
import com.ellevel.market.common.repository.SymbolInfoRepository;
import com.ellevel.market.common.repository.SymbolInfoRollerRepository;
import com.ellevel.market.model.v2.db.SymbolDaily;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.redis.RedisDao;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Runs MarketInit as a caller does: MongoDB in process (mongo-java-server), Redis from REDIS_HOST
 * and REDIS_PORT (default localhost:6379), the file store under ./file-store, and a KafkaSender
 * that prints each message.
 */
public class MarketInitExample {

    public static void main(String[] args) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // The TypeReference keeps the element type, so Jackson builds SymbolInfo objects rather
        // than maps; with no argument, args[0] throws ArrayIndexOutOfBoundsException.
        List<SymbolInfo> symbols = objectMapper.readValue(new File(args[0]), new TypeReference<List<SymbolInfo>>() {});

        MongoServer mongoServer = new MongoServer(new MemoryBackend());
        // The server binds to a local port and serves from memory, so all data is gone once it
        // shuts down.
        MongoClient mongoClient = MongoClients.create(mongoServer.bindAndGetConnectionString());
        // Repositories are made from their interfaces by this factory with no Spring context, all
        // in the market database.
        MongoRepositoryFactory repositories = new MongoRepositoryFactory(new MongoTemplate(mongoClient, "market"));
        IndexStockListRepository indexStockListRepository = repositories.getRepository(IndexStockListRepository.class);

        LettuceConnectionFactory redis = new LettuceConnectionFactory(
                System.getenv().getOrDefault("REDIS_HOST", "localhost"),
                Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379")));
        // Outside a Spring container nothing calls afterPropertiesSet, and the factory must be
        // initialised before the template opens a connection.
        redis.afterPropertiesSet();
        RedisDao redisDao = new RedisDao(new StringRedisTemplate(redis), objectMapper);

        com.ellevel.file.Conf fileConf = new com.ellevel.file.Conf();
        Conf conf = new Conf();
        // Prints topic, key and the message as JSON instead of sending anything; a JSON failure
        // surfaces as IllegalArgumentException.
        KafkaSender kafkaSender = (topic, key, msg) -> {
            try {
                System.out.println("kafka " + topic + " " + key + " " + objectMapper.writeValueAsString(msg));
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException(e);
            }
        };

        // Arguments follow the order of the MarketInit constructor; indexStockListRepository is
        // kept in a variable because it is read again below.
        MarketInit marketInit = new MarketInit(redisDao,
                repositories.getRepository(SymbolInfoRepository.class), indexStockListRepository,
                kafkaSender, conf, objectMapper, new FileService(fileConf),
                repositories.getRepository(SymbolInfoRollerRepository.class),
                repositories.getRepository(SymbolDailyRepository.class));
        marketInit.init(symbols);

        MarketRedisDao marketRedisDao = new MarketRedisDao(redisDao);
        System.out.println("realtime_mapSymbolInfo: " + marketRedisDao.getAllSymbolInfo().stream()
                .map(SymbolInfo::getCode).sorted().collect(Collectors.toList()));
        for (String index : List.of(conf.getIndexName().getHnx(), conf.getIndexName().getVn(), conf.getIndexName().getUpcom())) {
            // findById(...).get() throws NoSuchElementException when init saved no list under that
            // index name.
            System.out.println("index stock list " + index + ": " + indexStockListRepository.findById(index).get().getStockList());
        }
        for (SymbolDaily daily : marketRedisDao.getAllSymbolDaily()) {
            System.out.println("realtime_mapSymbolDaily " + daily.getCode() + ": id " + daily.getId()
                    + ", last " + daily.getLast() + ", reference " + daily.getReferencePrice());
        }
        for (String name : List.of(conf.getSymbolStaticFile(), conf.getSymbolStaticGzipFile())) {
            // Each file is looked for under the file store folder, the static-file bucket and
            // market_data; File.length gives 0 for a file that is missing.
            Path stored = Paths.get(fileConf.getLocalFolder(), conf.getSymbolStaticBucket(), "market_data", name);
            System.out.println("market data file: " + stored.toAbsolutePath() + " (" + stored.toFile().length() + " bytes)");
        }

        // The client closes before the in-memory server shuts down, and then the Redis factory
        // releases its connections.
        mongoClient.close();
        mongoServer.shutdown();
        redis.destroy();
    }
}
