package app.scan.traffic;

import com.ali.money.shield.tornedex.app.util.time.ClockSource;

/**
 * Factory for three different implementations of traffic counters provider.
 * 
 */
public class TrafficStatsFactory {
	public static ReflectTrafficStats reflectStats;
	public static FileTrafficStats fileStats;
	public static ProcTrafficStats procStats;

	/**
	 * The type of stats are:
	 * 0 - ReflectTrafficStats, 
	 * 1 - FileTrafficStats,
	 * 2 - ProcTrafficStats.
	 * Any other type gives ReflectTrafficStats.
	 * @param type the provider type
	 * @return the shared provider instance
	 */
	public static ClockSource getProvider(int type) {
		// Each provider is created on first request and the same instance is returned afterwards;
		// there is no locking.
		switch (type) {
			case 0:
				if (reflectStats == null) {
					reflectStats = new ReflectTrafficStats();
				}
				return reflectStats;
			case 1:
				if (fileStats == null) {
					fileStats = new FileTrafficStats();
				}
				return fileStats;
			case 2:
				if (procStats == null) {
					procStats = new ProcTrafficStats();
				}
				return procStats;
		}

        // Unknown types fall back to the reflective provider and share its instance with type 0.
        if (reflectStats == null) {
            reflectStats = new ReflectTrafficStats();
        }
		return reflectStats;
	}
	
}
