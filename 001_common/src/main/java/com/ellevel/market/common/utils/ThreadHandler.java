/*
 * Runs a worker loop that pulls messages from either a blocking or a non-blocking queue and passes
 * each one to a handler. On every pass the loop first honours a pause flag guarded by pauseLock.
 * It then handles at most one message, drains up to three registered one-off executions, and calls
 * an optional scheduler once its interval has elapsed. Other threads feed the loop through add,
 * registerExecution, pause and the resume methods, and every callback runs on the worker thread.
 */
package com.ellevel.market.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadHandler<T> implements Runnable {

  private static final Logger log = LoggerFactory.getLogger(ThreadHandler.class);

  /**
   * The index and name are joined as "name-index" to name the worker thread when run starts.
   */
  private final int index;
  private final String name;
  private final LinkedBlockingQueue<T> blockingQueue;
  private final ConcurrentLinkedQueue<T> concurrentQueue;
  private final Consumer<T> handler;
  private final Consumer<ThreadHandler<T>> scheduler;
  private final ConcurrentLinkedQueue<Consumer<ThreadHandler<T>>> executionQueue =
      new ConcurrentLinkedQueue<>();
  // scheduler interval in milliseconds
  private final Long schedulerInterval;
  /**
   * Stays null until the scheduler first runs, so the first loop pass always triggers it.
   */
  private Long lastScheduledAt;
  private volatile boolean pause = false;
  private final Object pauseLock = new Object();
  /**
   * Both callback lists are plain ArrayLists, so they are only touched while holding pauseLock.
   */
  private final List<Consumer<ThreadHandler<T>>> pauseCallbacks = new ArrayList<>();
  private final List<Consumer<ThreadHandler<T>>> resumeCallbacks = new ArrayList<>();

  private final ConcurrentHashMap<String, Boolean> items = new ConcurrentHashMap<>();

  /**
   * Each constructor sets exactly one of the two queues and leaves the other null; take and add
   * pick whichever is non-null.
   */
  public ThreadHandler(
      int index, String name, LinkedBlockingQueue<T> queue, Consumer<T> handler) {
    this.index = index;
    this.name = name;
    this.blockingQueue = queue;
    this.concurrentQueue = null;
    this.handler = handler;
    this.scheduler = null;
    this.schedulerInterval = null;
  }

  public ThreadHandler(
      int index,
      String name,
      LinkedBlockingQueue<T> queue,
      Consumer<T> handler,
      Consumer<ThreadHandler<T>> scheduler,
      Long schedulerIntervalInSecond) {
    this.index = index;
    this.name = name;
    this.blockingQueue = queue;
    this.concurrentQueue = null;
    this.handler = handler;
    this.scheduler = scheduler;
    // Converts seconds to the milliseconds the loop compares against, for example 30 becomes
    // 30000.
    this.schedulerInterval =
        schedulerIntervalInSecond == null
            ? null
            : schedulerIntervalInSecond * 1000;
  }

  public ThreadHandler(
      int index, String name, ConcurrentLinkedQueue<T> queue, Consumer<T> handler) {
    this.index = index;
    this.name = name;
    this.concurrentQueue = queue;
    this.blockingQueue = null;
    this.handler = handler;
    this.scheduler = null;
    this.schedulerInterval = null;
  }

  public ThreadHandler(
      int index,
      String name,
      ConcurrentLinkedQueue<T> queue,
      Consumer<T> handler,
      Consumer<ThreadHandler<T>> scheduler,
      Long schedulerIntervalInSecond) {
    this.index = index;
    this.name = name;
    this.concurrentQueue = queue;
    this.blockingQueue = null;
    this.handler = handler;
    this.scheduler = scheduler;
    this.schedulerInterval =
        schedulerIntervalInSecond == null
            ? null
            : schedulerIntervalInSecond * 1000;
  }

  public T take() throws InterruptedException {
    if (blockingQueue != null) {
      // The one-second timeout returns null when nothing arrives, so the loop can still check
      // pause, executions and the scheduler.
      return this.blockingQueue.poll(1, TimeUnit.SECONDS);
    } else {
      // Returns null at once on an empty queue, so with this queue the loop repeats without
      // waiting.
      return this.concurrentQueue.poll();
    }
  }

  @Override
  public void run() {
    Thread.currentThread().setName(name + "-" + index);
    log.info("start a thread handler {}", Thread.currentThread().getName());
    int continueExceptionOnTaking = 0;
    while (true) {
      synchronized (pauseLock) {
        while (pause) {
          // Pause callbacks run on the worker thread while it holds pauseLock, and clearing the
          // list makes each one run only once.
          pauseCallbacks.forEach(it -> it.accept(this));
          pauseCallbacks.clear();
          try {
            pauseLock.wait();
          } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
          }
        }
        if (!pause) {
          resumeCallbacks.forEach(it -> it.accept(this));
          resumeCallbacks.clear();
        }
      }
      T packet = null;
      try {
        packet = take();
      } catch (InterruptedException ie) {
        log.error("got interrupted exception");
        throw new RuntimeException(ie);
      } catch (Exception e) {
        // Logs the first failure and then one in every thousand; for example, counts 0 and 1000
        // log, while 1 to 999 only sleep.
        if (continueExceptionOnTaking % 1000 == 0) {
          log.error("fail to take packet", e);
          continueExceptionOnTaking = 0;

        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException interruptedException) {
        }
        continueExceptionOnTaking += 1;
        continue;
      }
      if (packet != null) {
        try {
          // A failing handler is logged and the loop moves on, so one bad packet does not stop the
          // worker.
          this.handler.accept(packet);
        } catch (Exception e) {
          log.error("fail to handle packet {}", packet, e);
        }
      }
      // Caps registered executions at three per pass so they cannot starve message handling, and a
      // failing one does not stop the rest of that round.
      for (int i = 0; i < 3; i++) {
        try {
          var execution = this.executionQueue.poll();
          if (execution == null) {
            break;
          }
          execution.accept(this);
        } catch (Exception e) {
          log.info("fail to run execution", e);
        }
      }
      var time = System.currentTimeMillis();
      if (this.schedulerInterval != null
          && this.scheduler != null
          && (this.lastScheduledAt == null || time - this.schedulerInterval >= this.lastScheduledAt)) {
        try {
          this.scheduler.accept(this);
        } catch (Exception e) {
          log.error("fail to execute scheduler {}-{}", lastScheduledAt, time, e);
        }
        // Updated even when the scheduler throws, so a failure waits a full interval before the
        // next try.
        this.lastScheduledAt = time;
      }
    }
  }

  public void add(@NonNull T message) {
    if (this.blockingQueue != null) {
      this.blockingQueue.offer(message);
    } else {
      this.concurrentQueue.offer(message);
    }
  }

  /**
   * The worker sees the flag only at the top of its next pass, after finishing the current packet,
   * executions and scheduler check.
   */
  public void pause(Consumer<ThreadHandler<T>> pauseCallback) {
    synchronized (this.pauseLock) {
      this.pauseCallbacks.add(pauseCallback);
      this.pause = true;
    }
  }

  public void resume(Consumer<ThreadHandler<T>> cb) {
    // The callback is queued and the flag cleared on a new thread, under pauseLock as the worker
    // reads them, so the caller returns without taking pauseLock.
    new Thread(
            () -> {
              synchronized (this.pauseLock) {
                this.resumeCallbacks.add(cb);
                this.pause = false;
                this.pauseLock.notifyAll();
              }
            })
        .start();
  }

  /**
   * Any resume callbacks already queued still run when the worker wakes.
   */
  public void resumeNoCb() {
    new Thread(
            () -> {
              synchronized (this.pauseLock) {
                this.pause = false;
                this.pauseLock.notifyAll();
              }
            })
        .start();
  }

  /**
   * The executor runs later on the worker thread, at most three per loop pass.
   */
  public void registerExecution(Consumer<ThreadHandler<T>> executor) {
    this.executionQueue.add(executor);
  }

  public Long getLastScheduledAt() {
    return this.lastScheduledAt;
  }

  /**
   * Returns the live map, so callers share and change the same instance.
   */
  public ConcurrentHashMap<String, Boolean> getItems() {
    return this.items;
  }
}
