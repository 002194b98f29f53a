// Stand-in for the maker's Redis client library (not served by any registry): the members that
// the market modules call, over a real Redis server through Spring Data Redis.
package com.ellevel.redis;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Values are JSON through the ObjectMapper, except a DeEncoding, which is stored as enode().
 * A key and a sub key are joined by combineKey; lists are pushed at the left.
 */
public class RedisDao {
    private final StringRedisTemplate redisTemplate;
    private final ObjectMapper objectMapper;

    public RedisDao(StringRedisTemplate redisTemplate, ObjectMapper objectMapper) {
        this.redisTemplate = redisTemplate;
        this.objectMapper = objectMapper;
    }

    public static String combineKey(String key, String subKey) {
        return key + "_" + subKey;
    }

    private String write(Object value) throws JsonProcessingException {
        if (value instanceof DeEncoding) {
            return ((DeEncoding) value).enode();
        }
        return objectMapper.writeValueAsString(value);
    }

    private String writeUnchecked(Object value) {
        try {
            return write(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private <T> T read(Object text, Class<T> type) {
        if (text == null) {
            return null;
        }
        try {
            if (DeEncoding.class.isAssignableFrom(type)) {
                T value = type.getDeclaredConstructor().newInstance();
                ((DeEncoding) value).decode((String) text);
                return value;
            }
            return objectMapper.readValue((String) text, type);
        } catch (ReflectiveOperationException | JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T> List<T> hGetAll(String key, Class<T> type) {
        return redisTemplate.opsForHash().values(key).stream()
                .map(it -> read(it, type))
                .collect(Collectors.toList());
    }

    public <T> T hGet(String key, String field, Class<T> type) {
        return read(redisTemplate.opsForHash().get(key, field), type);
    }

    public void hDel(String key, String field) {
        redisTemplate.opsForHash().delete(key, field);
    }

    public void saveToMap(String key, String field, Object value) {
        redisTemplate.opsForHash().put(key, field, writeUnchecked(value));
    }

    public <T> void saveToMap(String key, Collection<T> values, Function<T, String> fieldOf) {
        Map<String, String> map = new LinkedHashMap<>();
        values.forEach(it -> map.put(fieldOf.apply(it), writeUnchecked(it)));
        if (!map.isEmpty()) {
            redisTemplate.opsForHash().putAll(key, map);
        }
    }

    public <T> List<T> listAll(String key, Class<T> type) {
        return redisTemplate.opsForList().range(key, 0, -1).stream()
                .map(it -> read(it, type))
                .collect(Collectors.toList());
    }

    public Long listSize(String key) {
        return redisTemplate.opsForList().size(key);
    }

    public void leftPush(String key, Object value) {
        redisTemplate.opsForList().leftPush(key, writeUnchecked(value));
    }

    public void leftPush(String key, Object[] values) {
        leftPushAll(key, Arrays.asList(values));
    }

    public void leftPush(String key, String subKey, Collection<?> values) {
        leftPushAll(combineKey(key, subKey), values);
    }

    private void leftPushAll(String key, Collection<?> values) {
        if (!values.isEmpty()) {
            redisTemplate.opsForList().leftPushAll(
                    key, values.stream().map(this::writeUnchecked).collect(Collectors.toList()));
        }
    }

    public <T> T leftPop(String key, Class<T> type) {
        return read(redisTemplate.opsForList().leftPop(key), type);
    }

    public <T> T get(String key, String subKey, Class<T> type) {
        return read(redisTemplate.opsForValue().get(combineKey(key, subKey)), type);
    }

    public void set(String key, Object value) throws JsonProcessingException {
        redisTemplate.opsForValue().set(key, write(value));
    }

    public void set(String key, String subKey, Object value) throws JsonProcessingException {
        set(combineKey(key, subKey), value);
    }

    /**
     * The ttl is in milliseconds.
     */
    public void set(String key, String subKey, Object value, long ttl) throws JsonProcessingException {
        redisTemplate.opsForValue().set(combineKey(key, subKey), write(value), ttl, TimeUnit.MILLISECONDS);
    }

    public void deleteAKey(String key) {
        redisTemplate.delete(key);
    }

    public void deleteAKey(String key, String subKey) {
        deleteAKey(combineKey(key, subKey));
    }

    public void deleteAllKey(Set<String> keys) {
        if (!keys.isEmpty()) {
            redisTemplate.delete(keys);
        }
    }

    public Set<String> getAllKeys(String pattern) {
        return redisTemplate.keys(pattern);
    }

    public void renameKey(String oldKey, String newKey) {
        redisTemplate.rename(oldKey, newKey);
    }
}
