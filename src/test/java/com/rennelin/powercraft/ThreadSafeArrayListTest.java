/*
 * Checks ThreadSafeArrayList in two cases. In the first, one thread iterates the list over and
 * over while a second thread appends 20000 integers. In the second, an iterator removes each
 * element as it walks.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.utils.ThreadSafeArrayList;

import java.time.Duration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ThreadSafeArrayListTest {
    @Test
    void iteratingWhileAnotherThreadAddsDoesNotFailAndKeepsEveryElement() throws Exception {
        List<Integer> list = new ThreadSafeArrayList<>();
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 20000; i++) list.add(i);
        });
        writer.start();
        long sum = 0;
        // Keeps iterating for as long as the writer runs, so reads overlap with adds; any
        // exception thrown by the iteration fails the test.
        while (writer.isAlive()) {
            for (int v : list) sum += v;
        }
        writer.join();
        // The sum only makes each element get read; every added value is non-negative, so any
        // total passes.
        assertTrue(sum >= 0);
        assertEquals(20000, list.size());
        // A size of 20000 plus the presence of each value from 0 to 19999 means every add appears
        // exactly once.
        Set<Integer> seen = new HashSet<>(list);
        for (int i = 0; i < 20000; i++) assertTrue(seen.contains(i));
    }

    @Test
    void removingEveryElementThroughTheIteratorEmptiesTheList() {
        List<Integer> list = new ThreadSafeArrayList<>(List.of(1, 2, 3));
        // The preemptive timeout aborts the loop after five seconds, so an iterator that never
        // moves past a removed element fails instead of hanging.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            for (Iterator<Integer> it = list.iterator(); it.hasNext(); ) {
                it.next();
                it.remove();
            }
        });
        assertTrue(list.isEmpty());
    }
}
