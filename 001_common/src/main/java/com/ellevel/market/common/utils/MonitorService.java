package com.ellevel.market.common.utils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Counts the realtime messages of each code. The counts are saved to monitorDataFile, and the
 * next run reads them back to order the codes, busiest first.
 */
public class MonitorService<T> {
  private final static Logger log = LoggerFactory.getLogger(MonitorService.class);
  protected final ObjectMapper objectMapper;
  protected final Function<T, String> getCode;
  protected final String monitorDataFile;
  protected final ConcurrentHashMap<String, CodeInfo> codeInfoMap = new ConcurrentHashMap<>();

  public MonitorService(ObjectMapper objectMapper, Function<T, String> getCode, String monitorDataFile) {
    this.objectMapper = objectMapper;
    this.getCode = getCode;
    this.monitorDataFile = monitorDataFile;
  }

  public void rcvRealtimeMsg(T item) {
    codeInfoMap.computeIfAbsent(getCode.apply(item), code -> new CodeInfo()).rcv();
  }

  /**
   * The codes of the monitor file, the most messages first; none when the file is absent.
   */
  protected List<String> getOrderSymbols() {
    File file = new File(monitorDataFile);
    if (!file.exists()) {
      return Collections.emptyList();
    }
    try {
      Map<String, Integer> counts = objectMapper.readValue(file, new TypeReference<Map<String, Integer>>() {});
      return counts.entrySet().stream()
          .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
          .map(Map.Entry::getKey)
          .collect(Collectors.toList());
    } catch (IOException e) {
      log.error("fail to read monitor data {}", monitorDataFile, e);
      return Collections.emptyList();
    }
  }

  /**
   * Writes each code's count to the monitor file, then starts the counts again from zero.
   */
  public void saveMonitorData() throws IOException {
    Map<String, Integer> counts = new TreeMap<>();
    codeInfoMap.forEach((code, info) -> counts.put(code, info.count));
    objectMapper.writeValue(new File(monitorDataFile), counts);
    codeInfoMap.values().forEach(CodeInfo::reset);
  }
}
