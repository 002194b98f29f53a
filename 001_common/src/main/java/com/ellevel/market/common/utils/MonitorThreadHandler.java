/*
 * Spreads items across a fixed set of worker handlers so that items with the same code go to the
 * same worker. createAllThread runs first: it builds the workers, assigns the codes from
 * getOrderSymbols round-robin, and starts each worker on its own Thread. rcv passes the item to
 * rcvRealtimeMsg, looks up or assigns the code's worker in threadHandlerMap, and queues the item
 * there. pauseAll and resumeAll send a request to every worker and run one callback after the last
 * one reports back.
 */
package com.ellevel.market.common.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MonitorThreadHandler<T, H extends ThreadHandler<T>> extends MonitorService<T> {
  private final static Logger log = LoggerFactory.getLogger(MonitorThreadHandler.class);
  /**
   * Maps each code to its worker; nothing here removes entries, so a placed code keeps its worker.
   */
  protected final ConcurrentHashMap<String, H> threadHandlerMap = new ConcurrentHashMap<>();
  protected final AtomicInteger threadIndex = new AtomicInteger(0);
  protected final List<H> threads = new ArrayList<>();

  public MonitorThreadHandler(ObjectMapper objectMapper, Function<T, String> getCode, String monitorDataFile) {
    super(objectMapper, getCode, monitorDataFile);
  }


  protected abstract H createThread(int tIndex);

  //if thread is largest index=> retun first index
  protected H getNextThread() {
    // Hands out workers in turn; past the last index it returns worker 0 and sets the counter to
    // 1, so with 3 workers the sequence is 0,1,2,0,1,2.
    final int realIndex;
    int nextIndex = threadIndex.getAndIncrement();
    if (nextIndex >= threads.size()) {
      realIndex = 0;
      threadIndex.set(1); //reset to 1
    } else {
      realIndex = nextIndex;
    }
    return threads.get(realIndex);
  }

  public void createAllThread(int noOfThreads) {
    //create all threads
    for (int i = 0; i < noOfThreads; i++) {
      // Workers must exist before codes are assigned, because getNextThread indexes into threads;
      // they are started only after assignment.
      threads.add(i, createThread(i));
    }
    //chia đều
    getOrderSymbols().forEach(this::getOrPut);
    threads.forEach(t -> new Thread(t).start());
  }

  public void divideSymbolToThread(Collection<String> symbols) {
    //chia đều
    symbols.forEach(this::getOrPut);
  }

  /**
   * Lấy theo từng item.
   */
  private H getOrPut(final String code) {
    // computeIfAbsent makes the worker choice once per code and also records the code in that
    // worker's items map.
    return threadHandlerMap.computeIfAbsent(code, s -> {
      final H h = getNextThread();
      h.getItems().computeIfAbsent(code, l -> true);
      return h;
    });
  }

  /**
   * Thêm item
   */
  public void rcv(T item) {
    rcvRealtimeMsg(item);
    String code = getCode.apply(item);
    H thread = getOrPut(code);
    // A failure to queue is logged with the item and not rethrown.
    try {
      thread.add(item);
    } catch (Exception e) {
      log.error("fail to add item to queue {}", item, e);
    }
  }

  /**
   * Chạy trước xong chung mới chạy tiếp. Xong chung rối chạy callback()
   */
  public void pauseAll(Consumer<MonitorThreadHandler<T, H>> finishCallback) {
    final AtomicInteger totalFinished = new AtomicInteger(0);
    final int totalWait = threads.size();
    // With no workers the callback runs at once, since none would report back; otherwise it runs
    // from whichever worker finishes last, when the shared counter reaches the worker count.
    if (totalWait == 0) {
      finishCallback.accept(this);
    }
    threads.forEach(it -> {
      it.pause(th -> {
        if (totalFinished.incrementAndGet() == totalWait) {
          finishCallback.accept(this);
        }
      });
    });
  }

  public void registerExecution(String code, Consumer<ThreadHandler<T>> execution) {
    ThreadHandler<T> thread = getOrPut(code);
    thread.registerExecution(execution);
  }

  /**
   * Chạy trước xong chung mới chạy tiếp. Xong chung rối chạy callback()
   */
  public void resumeAll(Consumer<MonitorThreadHandler<T, H>> finishCallback) {
    final AtomicInteger totalFinished = new AtomicInteger(0);
    final int totalWait = threads.size();
    // As in pauseAll, with no threads the callback runs here once.
    if (totalWait == 0) {
      finishCallback.accept(this);
    }
    threads.forEach(it -> {
      // Same countdown as pauseAll: the callback fires when the number of resumed workers reaches
      // threads.size().
      it.resume(th -> {
        if (totalFinished.incrementAndGet() == totalWait) {
          finishCallback.accept(this);
        }
      });
    });
  }

  /**
   * Chạy luôn.
   */
  public void resumeAllNoCb() {
    // Resumes every worker without counting replies or running a callback.
    threads.forEach(ThreadHandler::resumeNoCb);
  }

}
