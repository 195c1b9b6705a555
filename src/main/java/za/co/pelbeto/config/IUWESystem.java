/*
 * Mixin interface whose default and static methods keep process-wide state in static concurrent
 * maps: the current farm, packing shed and packing session IDs, a start-up flag, and per-station
 * counts, totals, lockout tallies and UUIDS arrays. Because the maps are interface fields, every
 * implementer and every static caller reads and writes the same entries. The count, lockout and
 * total getters create zeroed entries on first read with putIfAbsent, and the reset methods clear
 * a whole map. It also serialises objects to JSON through the object mapper bound in the Guice
 * context.
 */
package za.co.pelbeto.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.guicedee.client.IGuiceContext;
import com.guicedee.guicedinjection.interfaces.ObjectBinderKeys;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public interface IUWESystem extends UWEHazelcastCaches
{
    /**
     * Each single-value map holds one entry under a fixed key, acting as a shared slot;
     * ConcurrentHashMap rejects null values, so passing null to a setter throws
     * NullPointerException.
     */
    Map<String, Object> SYSTEM_FARM_ID_MAP = new ConcurrentHashMap<>();
    Map<String, Object> STARTING_MAP = new ConcurrentHashMap<>();
    Map<String, Object> SYSTEM_PACKING_SHED_ID_MAP = new ConcurrentHashMap<>();
    Map<String, Object> SYSTEM_PACKING_SESSION_ID_MAP = new ConcurrentHashMap<>();
    /**
     * Keyed by station number; arrays are stored by reference, so mutating an array that was set
     * or fetched changes the shared entry without another put.
     */
    Map<Integer,Integer[]> STATION_UUIDS_MAP = new ConcurrentHashMap<>();
    Map<Integer,Integer[]> STATION_INDEX_RUNNING_COUNT_MAP = new ConcurrentHashMap<>();
    Map<Integer,Integer> STATION_RUNNING_LOCKOUTS_MAP = new ConcurrentHashMap<>();
    Map<Integer,Double[]> STATION_INDEX_RUNNING_TOTAL_MAP = new ConcurrentHashMap<>();

    /**
     * Not derived from the clock or any map; implementers can override it.
     */
    default int getCurrentSeason()
    {
        return 2026;
    }

    /**
     * Returns null until setSystemFarmId has stored a value.
     */
    default UUID getSystemFarmId()
    {
        return (UUID)SYSTEM_FARM_ID_MAP.get("farmId");
    }

    /**
     * Same lookup as the default method, for callers without an instance.
     */
    static UUID getSystemFarmIdStatic()
    {
        return (UUID)SYSTEM_FARM_ID_MAP.get("farmId");
    }
    default boolean startingUp()
    {
        Object value = STARTING_MAP.get("starting");
        // An absent flag counts as still starting, so this is true until setStartingUp(false)
        // runs.
        if (value == null)
        {
            return true;
        }
        // Parsing the string form handles a stored Boolean; anything but a case-insensitive true,
        // such as yes, yields false.
        return Boolean.parseBoolean(value.toString());
    }

    default void setStartingUp(boolean value)
    {
        STARTING_MAP.put("starting", value);
    }
    /**
     * Underlying storage is a process-local map.
     */
    default void setSystemFarmId(UUID farmId)
    {
        SYSTEM_FARM_ID_MAP.put("farmId", farmId);
    }

    default UUID getSystemPackingShedId()
    {
        return (UUID)SYSTEM_PACKING_SHED_ID_MAP.get("packingShedId");
    }

    static UUID getSystemPackingShedIdStatic()
    {
        return (UUID)SYSTEM_PACKING_SHED_ID_MAP.get("packingShedId");
    }

    default void setSystemPackingShedId(UUID packingShedId)
    {
        SYSTEM_PACKING_SHED_ID_MAP.put("packingShedId", packingShedId);
    }

    default UUID getSystemPackingSessionId()
    {
        return (UUID)SYSTEM_PACKING_SESSION_ID_MAP.get("packingSessionId");
    }

    static UUID getSystemPackingSessionIdStatic()
    {
        return (UUID)SYSTEM_PACKING_SESSION_ID_MAP.get("packingSessionId");
    }

    default void setSystemPackingSessionId(UUID packingSessionId)
    {
        SYSTEM_PACKING_SESSION_ID_MAP.put("packingSessionId", packingSessionId);
    }

    /**
     * Unlike the count and total getters, this returns null for an unknown station instead of
     * creating an entry.
     */
    default Integer[] getStationUUIDS(Integer stationNumber)
    {
        return STATION_UUIDS_MAP.get(stationNumber);
    }

    default void setStationUUIDS(int stationNumber, Integer[] uuids)
    {
        STATION_UUIDS_MAP.put(stationNumber, uuids);
    }

    /**
     * The first read for a station stores six zeroes and returns them, unless another read stored
     * them first. The returned array is the stored one, so in-place edits persist.
     */
    default Integer[] getStationIndexRunningCounts(Integer stationNumber)
    {
        Integer[] i = STATION_INDEX_RUNNING_COUNT_MAP.get(stationNumber);
        if (i == null)
        {
            // A default entry has six slots, so indexing past 5 on it throws
            // ArrayIndexOutOfBoundsException.
            Integer[] def = new Integer[]{0,0,0,0,0,0};
            Integer[] stored = STATION_INDEX_RUNNING_COUNT_MAP.putIfAbsent(stationNumber, def);
            return stored != null ? stored : def;
        }
        return i;
    }

    default void setStationIndexRunningCounts(int stationNumber, Integer[] counts)
    {
        STATION_INDEX_RUNNING_COUNT_MAP.put(stationNumber, counts);
    }

    /**
     * The next read per station recreates zeroes; arrays already handed out keep their values but
     * are no longer the stored ones.
     */
    default void resetStationRunningCounts()
    {
        STATION_INDEX_RUNNING_COUNT_MAP.clear();
    }

    /**
     * Same create-on-first-read pattern storing 0; Integer is immutable, so raising the tally
     * takes a get followed by setStationRunningLockouts, two separate map operations.
     */
    default Integer getStationRunningLockouts(Integer stationNumber)
    {
        Integer i = STATION_RUNNING_LOCKOUTS_MAP.get(stationNumber);
        if (i == null)
        {
            int def = 0;
            Integer stored = STATION_RUNNING_LOCKOUTS_MAP.putIfAbsent(stationNumber, def);
            return stored != null ? stored : def;
        }
        return i;
    }

    default void setStationRunningLockouts(int stationNumber, Integer counts)
    {
        STATION_RUNNING_LOCKOUTS_MAP.put(stationNumber, counts);
    }

    default void resetStationRunningLockouts()
    {
        STATION_RUNNING_LOCKOUTS_MAP.clear();
    }

    default void resetStationRunningTotals()
    {
        STATION_INDEX_RUNNING_TOTAL_MAP.clear();
    }

    /**
     * Mirrors the counts getter with six 0.0 totals; if another thread stored first, its array is
     * returned instead of the new one.
     */
    default Double[] getStationIndexRunningTotals(Integer stationNumber)
    {
        Double[] i = STATION_INDEX_RUNNING_TOTAL_MAP.get(stationNumber);
        if (i == null)
        {
            Double[] def = new Double[]{0.0,0.0,0.0,0.0,0.0,0.0};
            Double[] stored = STATION_INDEX_RUNNING_TOTAL_MAP.putIfAbsent(stationNumber, def);
            return stored != null ? stored : def;
        }
        return i;
    }

    default void setStationIndexRunningTotals(int stationNumber, Double[] totals)
    {
        STATION_INDEX_RUNNING_TOTAL_MAP.put(stationNumber, totals);
    }

    default String getStaffQueueName(int staffNumber)
    {
        return "StaffUpdate";
    }
    default String getBatchQueueName(int staffNumber)
    {
        return "BarcodeBatchUpdates";
    }

    default String getStaffQueueNameNoStaff()
    {
        return "Staff_TimeSheet_-10111";
    }

    /**
     * Looks up the default ObjectMapper in the Guice context on every call, so injection must have
     * run first; a JsonProcessingException is printed to stderr and rethrown as RuntimeException.
     */
    default String writeValueAsString(Object value)
    {
        try
        {
            return IGuiceContext.<ObjectMapper>get(ObjectBinderKeys.DefaultObjectMapper).writeValueAsString(value);
        }
        catch (JsonProcessingException e)
        {
            System.err.println("Unable to value as string in listener: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Same lookup and error handling as writeValueAsString, returning Jackson's UTF-8 encoded JSON
     * bytes.
     */
    default byte[] writeValueAsBytes(Object value)
    {
        try
        {
            return IGuiceContext.<ObjectMapper>get(ObjectBinderKeys.DefaultObjectMapper).writeValueAsBytes(value);
        }
        catch (JsonProcessingException e)
        {
            System.err.println("Unable to value as string in listener: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }
    /**
     * Static counterpart of writeValueAsString for code without an instance.
     */
    static String writeValueAsStringStatic(Object value)
    {
        try
        {
            return IGuiceContext.<ObjectMapper>get(ObjectBinderKeys.DefaultObjectMapper).writeValueAsString(value);
        }
        catch (JsonProcessingException e)
        {
            System.err.println("Unable to value as string in listener: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
