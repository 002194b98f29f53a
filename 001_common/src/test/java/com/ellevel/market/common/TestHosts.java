/*
 * Each helper builds fresh objects on every call, so tests never share connections or data through
 * this class. redisDao wires a Lettuce factory and a StringRedisTemplate by hand and flushes the
 * selected database before returning. mongo puts a MongoTemplate over a new in-memory server so
 * that repositories can be created without Spring. symbol fills in only the fields the tests rely
 * on.
 */
package com.ellevel.market.common;

import com.ellevel.market.model.constant.SymbolTypeEnum;
import com.ellevel.market.model.v2.db.SymbolInfo;
import com.ellevel.redis.RedisDao;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.support.MongoRepositoryFactory;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The hosts a caller hands the library: Redis from REDIS_HOST and REDIS_PORT (database 1, emptied
 * first), MongoDB in process, and a KafkaSender that records what it is sent; and the symbol
 * the tests build their markets from.
 */
public final class TestHosts {
    /**
     * One ObjectMapper with default settings, shared by RedisDao and by the tests that read
     * published JSON, so both use the same mapping.
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private TestHosts() {
    }

    public static RedisDao redisDao() {
        RedisStandaloneConfiguration config = new RedisStandaloneConfiguration(
                System.getenv().getOrDefault("REDIS_HOST", "localhost"),
                Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379")));
        config.setDatabase(1);
        LettuceConnectionFactory factory = new LettuceConnectionFactory(config);
        // The factory is created outside Spring, so afterPropertiesSet has to be called by hand
        // before the template can connect.
        factory.afterPropertiesSet();
        StringRedisTemplate template = new StringRedisTemplate(factory);
        // flushDb clears only database 1, the one selected above.
        template.execute((RedisCallback<Object>) connection -> {
            connection.serverCommands().flushDb();
            return null;
        });
        return new RedisDao(template, OBJECT_MAPPER);
    }

    public static MongoRepositoryFactory mongo() {
        // A new server on each call, so separate calls never see each other's documents.
        String connection = new MongoServer(new MemoryBackend()).bindAndGetConnectionString();
        return new MongoRepositoryFactory(new MongoTemplate(MongoClients.create(connection), "market"));
    }

    public static SymbolInfo symbol(String code, SymbolTypeEnum type, String marketType) {
        SymbolInfo symbol = new SymbolInfo();
        symbol.setId(code);
        symbol.setCode(code);
        symbol.setType(type);
        symbol.setMarketType(marketType);
        // Every symbol starts with reference price 10.0, the value MarketInitTest expects a roller
        // entry to replace.
        symbol.setReferencePrice(10.0);
        return symbol;
    }

    public static class RecordingKafkaSender implements KafkaSender {
        public final List<Object[]> sent = new ArrayList<>();

        @Override
        public synchronized void send(String destination, String key, Object msg) {
            sent.add(new Object[] {destination, key, msg});
        }
    }
}
