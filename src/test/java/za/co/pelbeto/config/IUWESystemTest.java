/*
 * Starts the boot server, takes the injected IUWESystem and checks it from outside: one shared
 * binding, ids that the static getters also read, the startup flag, per-station counters,
 * concurrent first reads and JSON writing. Every test works on the same static state, which lasts
 * across tests in the JVM. For that reason tests either reset that state first or use keys that no
 * other test touches.
 */
package za.co.pelbeto.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.inject.Key;
import com.guicedee.client.IGuiceContext;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CyclicBarrier;

import static org.junit.jupiter.api.Assertions.*;

class IUWESystemTest
{
    private static IUWESystem startedSystem()
    {
        // The injector is built only on the first inject(). Calling this in every test therefore
        // keeps handing back the same bound instance.
        BootConfigServer.main(new String[0]);
        return IGuiceContext.get(Key.get(IUWESystem.class));
    }

    @Test
    void startBindsOneSharedSystem()
    {
        IUWESystem system = startedSystem();
        assertSame(system, IGuiceContext.get(Key.get(IUWESystem.class)));
    }

    @Test
    void systemIdsStoredThroughTheInstanceAreReadStatically()
    {
        IUWESystem system = startedSystem();
        UUID farm = UUID.randomUUID();
        UUID shed = UUID.randomUUID();
        UUID session = UUID.randomUUID();
        system.setSystemFarmId(farm);
        system.setSystemPackingShedId(shed);
        system.setSystemPackingSessionId(session);
        assertEquals(farm, IUWESystem.getSystemFarmIdStatic());
        assertEquals(shed, IUWESystem.getSystemPackingShedIdStatic());
        assertEquals(session, IUWESystem.getSystemPackingSessionIdStatic());
        assertEquals(farm, system.getSystemFarmId());
        assertEquals(shed, system.getSystemPackingShedId());
        assertEquals(session, system.getSystemPackingSessionId());
    }

    @Test
    void startupFlagIsTrueUntilClearedByTheSetter()
    {
        IUWESystem system = startedSystem();
        // Emptying the map removes any flag left by another test. The assertion then checks that
        // startingUp() reads true when nothing has been stored.
        IUWESystem.STARTING_MAP.clear();
        assertTrue(system.startingUp());
        system.setStartingUp(false);
        assertFalse(system.startingUp());
    }

    @Test
    void stationCountersStartAtZeroPersistEditsAndReset()
    {
        IUWESystem system = startedSystem();
        // Counters from earlier tests persist in the shared maps, so they are cleared before the
        // zero defaults are asserted.
        system.resetStationRunningCounts();
        system.resetStationRunningLockouts();
        system.resetStationRunningTotals();

        // An unseen station gets a six-slot array filled with zeros.
        Integer[] counts = system.getStationIndexRunningCounts(3);
        Double[] totals = system.getStationIndexRunningTotals(3);
        assertArrayEquals(new Integer[]{0, 0, 0, 0, 0, 0}, counts);
        assertArrayEquals(new Double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0}, totals);
        assertEquals(0, system.getStationRunningLockouts(3));

        // Writing into the returned arrays and then reading them again proves the getters hand
        // back the stored arrays themselves. A copy would make the asserts at 95 and 96 fail.
        counts[2] = 7;
        totals[2] = 1.5;
        system.setStationRunningLockouts(3, 4);
        assertEquals(7, system.getStationIndexRunningCounts(3)[2]);
        assertEquals(1.5, system.getStationIndexRunningTotals(3)[2]);
        assertEquals(4, system.getStationRunningLockouts(3));

        system.resetStationRunningCounts();
        system.resetStationRunningLockouts();
        system.resetStationRunningTotals();
        assertEquals(0, system.getStationIndexRunningCounts(3)[2]);
        assertEquals(0.0, system.getStationIndexRunningTotals(3)[2]);
        assertEquals(0, system.getStationRunningLockouts(3));
    }

    @Test
    void concurrentFirstReadsOfAStationShareOneStoredArray() throws Exception
    {
        IUWESystem system = startedSystem();
        // Stations 1000 to 1999 appear in no other test, so each pass is a first read of its
        // station. The two-party barrier lets both threads into the getters together, which races
        // the lazy creation of the arrays.
        for (int station = 1000; station < 2000; station++)
        {
            int s = station;
            CyclicBarrier barrier = new CyclicBarrier(2);
            CompletableFuture<Object[]> other = CompletableFuture.supplyAsync(() ->
            {
                try
                {
                    barrier.await();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
                return new Object[]{system.getStationIndexRunningCounts(s), system.getStationIndexRunningTotals(s)};
            });
            barrier.await();
            Integer[] counts = system.getStationIndexRunningCounts(s);
            Double[] totals = system.getStationIndexRunningTotals(s);
            Object[] seen = other.get();
            // assertSame requires that both threads received the identical stored array. Two
            // separately created arrays would fail here.
            assertSame(counts, seen[0]);
            assertSame(totals, seen[1]);
        }
    }

    @Test
    void jsonIsWrittenByTheDefaultMapperAndFailuresAreUnchecked()
    {
        IUWESystem system = startedSystem();
        Map<String, Integer> value = Map.of("station", 3);
        // The default ObjectMapper writes compact JSON with no spaces, and the bytes form is the
        // UTF-8 encoding of that same text.
        assertEquals("{\"station\":3}", system.writeValueAsString(value));
        assertArrayEquals("{\"station\":3}".getBytes(StandardCharsets.UTF_8), system.writeValueAsBytes(value));
        assertEquals("{\"station\":3}", IUWESystem.writeValueAsStringStatic(value));

        // A bare Object has no properties, so Jackson's default mapper fails on it with a
        // JsonProcessingException. The writers must rethrow this wrapped as the cause of an
        // unchecked RuntimeException.
        Object unserializable = new Object();
        assertInstanceOf(JsonProcessingException.class,
                         assertThrows(RuntimeException.class, () -> system.writeValueAsString(unserializable)).getCause());
        assertInstanceOf(JsonProcessingException.class,
                         assertThrows(RuntimeException.class, () -> system.writeValueAsBytes(unserializable)).getCause());
        assertInstanceOf(JsonProcessingException.class,
                         assertThrows(RuntimeException.class, () -> IUWESystem.writeValueAsStringStatic(unserializable)).getCause());
    }
}
