/*
 * Exercises ThreadHandler, a single worker that drains its queue on its own thread, and
 * MonitorThreadHandler, which spreads keyed items over several such workers. The worker tests
 * check that items, one-off executions, the periodic scheduler and pause/resume callbacks run on
 * the worker's thread, which is named from the handler name and index. The monitor tests check
 * that each key sticks to one worker, that per-key counts are written to and read back from a JSON
 * file, and that the busiest saved keys are placed first. Assertions poll blocking queues with
 * timeouts because the work happens on other threads.
 */
package com.ellevel.market.common.utils;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellevel.market.common.TestHosts;
import com.ellevel.market.model.v2.db.SymbolQuote;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThreadHandlerTest {
    /**
     * JUnit supplies a fresh directory for each test, so each monitor file starts out absent.
     */
    @TempDir
    Path folder;

    private static SymbolQuote quote(String code) {
        SymbolQuote quote = new SymbolQuote();
        quote.setCode(code);
        return quote;
    }

    /**
     * Minimal monitor keyed by quote code; each worker records "code@thread" so the tests can see
     * which thread took a key.
     */
    static class Monitor extends MonitorThreadHandler<SymbolQuote, ThreadHandler<SymbolQuote>> {
        final BlockingQueue<String> handled = new LinkedBlockingQueue<>();

        /**
         * The file path is where the saved per-code counts are read and written.
         */
        Monitor(Path file) {
            super(TestHosts.OBJECT_MAPPER, SymbolQuote::getCode, file.toString());
        }

        @Override
        protected ThreadHandler<SymbolQuote> createThread(int tIndex) {
            // Workers are named "monitor", so they run as monitor-0, monitor-1 and so on.
            return new ThreadHandler<>(tIndex, "monitor", new LinkedBlockingQueue<>(),
                    quote -> handled.add(quote.getCode() + "@" + Thread.currentThread().getName()));
        }
    }

    /**
     * The 1L period yields scheduler calls at least 1000 ms apart, so the period counts seconds.
     * An item added while paused waits in the queue; the 1500 ms poll confirms it is not handled
     * until resume.
     */
    @Test
    void workerHandlesItsQueueExecutionsAndScheduler() throws Exception {
        BlockingQueue<String> handled = new LinkedBlockingQueue<>();
        BlockingQueue<Long> scheduled = new LinkedBlockingQueue<>();
        ThreadHandler<String> worker = new ThreadHandler<>(0, "worker", new LinkedBlockingQueue<>(),
                item -> handled.add(item + "@" + Thread.currentThread().getName()),
                it -> scheduled.add(System.currentTimeMillis()), 1L);
        // This Thread is started without a name, yet items report worker-0, so the handler names
        // its running thread itself.
        new Thread(worker).start();

        worker.add("a");
        worker.add("b");
        assertEquals("a@worker-0", handled.poll(5, SECONDS));
        assertEquals("b@worker-0", handled.poll(5, SECONDS));
        worker.registerExecution(it -> handled.add("execution@" + Thread.currentThread().getName()));
        assertEquals("execution@worker-0", handled.poll(5, SECONDS));

        long first = scheduled.poll(5, SECONDS);
        long second = scheduled.poll(5, SECONDS);
        assertTrue(second - first >= 1000);

        BlockingQueue<String> callbacks = new LinkedBlockingQueue<>();
        worker.pause(it -> callbacks.add("paused@" + Thread.currentThread().getName()));
        assertEquals("paused@worker-0", callbacks.poll(5, SECONDS));
        worker.add("c");
        assertNull(handled.poll(1500, MILLISECONDS));
        worker.resume(it -> callbacks.add("resumed"));
        assertEquals("resumed", callbacks.poll(5, SECONDS));
        assertEquals("c@worker-0", handled.poll(5, SECONDS));
    }

    /**
     * Registers 2000 resume callbacks on a worker that was never paused and waits up to 100 × 50
     * ms for all of them to run, so none may be lost while callbacks are queued concurrently with
     * the worker's loop.
     */
    @Test
    void resumeCallbacksAddedWhileTheWorkerRunsAreAllCalled() throws Exception {
        ThreadHandler<String> worker = new ThreadHandler<>(0, "busy",
                new ConcurrentLinkedQueue<>(), item -> { });
        new Thread(worker).start();
        AtomicInteger called = new AtomicInteger();
        for (int i = 0; i < 2000; i++) {
            worker.resume(it -> called.incrementAndGet());
        }
        for (int i = 0; i < 100 && called.get() < 2000; i++) {
            Thread.sleep(50);
        }
        assertEquals(2000, called.get());
        worker.pause(it -> { });
    }

    @Test
    void codesKeepTheirThreadAndAreSpreadBusiestFirstFromTheMonitorFile() throws Exception {
        Path file = folder.resolve("monitor.json");
        Monitor firstRun = new Monitor(file);
        firstRun.createAllThread(2);
        // B three times, C twice and A once, which later produce the counts 3, 2 and 1.
        for (String code : List.of("A", "B", "C", "B", "C", "B")) {
            firstRun.rcv(quote(code));
        }
        Map<String, Set<String>> threadsOfCode = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            String[] item = firstRun.handled.poll(5, SECONDS).split("@");
            threadsOfCode.computeIfAbsent(item[0], code -> new HashSet<>()).add(item[1]);
        }
        threadsOfCode.values().forEach(threads -> assertEquals(1, threads.size()));

        // Saving writes the counts gathered since the last save and resets them, so a second save
        // right after gives zeros.
        firstRun.saveMonitorData();
        assertEquals(Map.of("A", 1, "B", 3, "C", 2),
                TestHosts.OBJECT_MAPPER.readValue(file.toFile(), Map.class));
        firstRun.saveMonitorData();
        assertEquals(Map.of("A", 0, "B", 0, "C", 0),
                TestHosts.OBJECT_MAPPER.readValue(file.toFile(), Map.class));

        // Taken in descending count order and alternating threads, B goes to 0, C to 1 and A back
        // to 0; the new code D then gets 1, while the already placed A keeps 0.
        Files.writeString(file, "{\"A\":1,\"B\":3,\"C\":2}");
        Monitor nextRun = new Monitor(file);
        nextRun.createAllThread(2);
        assertSame(nextRun.threads.get(0), nextRun.threadHandlerMap.get("B"));
        assertSame(nextRun.threads.get(1), nextRun.threadHandlerMap.get("C"));
        assertSame(nextRun.threads.get(0), nextRun.threadHandlerMap.get("A"));
        nextRun.divideSymbolToThread(List.of("D", "A"));
        assertSame(nextRun.threads.get(1), nextRun.threadHandlerMap.get("D"));
        assertSame(nextRun.threads.get(0), nextRun.threadHandlerMap.get("A"));

        BlockingQueue<String> executed = new LinkedBlockingQueue<>();
        // An execution registered for a code runs on the worker that owns that code.
        nextRun.registerExecution("C", it -> executed.add(Thread.currentThread().getName()));
        assertEquals("monitor-1", executed.poll(5, SECONDS));
    }

    /**
     * With no workers, both calls run their callback at once. With three workers, each callback
     * fires once, after every worker has reached the state, and the final isEmpty check shows
     * neither fired twice.
     */
    @Test
    void pauseAllAndResumeAllCallBackOnceEveryThreadIsDone() throws Exception {
        Monitor monitor = new Monitor(folder.resolve("absent.json"));
        AtomicInteger noThreadCallbacks = new AtomicInteger();
        monitor.pauseAll(it -> noThreadCallbacks.incrementAndGet());
        monitor.resumeAll(it -> noThreadCallbacks.incrementAndGet());
        assertEquals(2, noThreadCallbacks.get());

        // A missing monitor file leaves no pre-assigned codes. The workers must already be
        // running, since the test never starts them.
        monitor.createAllThread(3);
        assertTrue(monitor.threadHandlerMap.isEmpty());
        BlockingQueue<String> callbacks = new LinkedBlockingQueue<>();
        monitor.pauseAll(it -> callbacks.add("paused"));
        assertEquals("paused", callbacks.poll(5, SECONDS));
        // Received while paused, A is queued and handled only after resumeAll, by monitor-0 as the
        // first code placed.
        monitor.rcv(quote("A"));
        assertNull(monitor.handled.poll(1500, MILLISECONDS));
        monitor.resumeAll(it -> callbacks.add("resumed"));
        assertEquals("resumed", callbacks.poll(5, SECONDS));
        assertEquals("A@monitor-0", monitor.handled.poll(5, SECONDS));
        assertTrue(callbacks.isEmpty());
    }
}
