/*
 * Runs a memory test of Cache from the command line: it fills the cache with nbLoads byte payloads
 * under keys 0 to nbLoads-1, then makes loops-1 lookups by randomly chosen key, rebuilding and
 * re-putting any payload that comes back null. It forces collection every gcEvery lookups and
 * prints hit, reload and miss counts with deltas every statsEvery lookups, ending with the hit
 * rate as a percentage.
 */
package janus.connection.store;

import java.util.Random;

public class TestCache	{
	
	public static class Load	{
		/**
		 * The payload size sets the memory pressure; each byte holds its index cast to byte, so
		 * values wrap after 127.
		 */
		private byte[] load;
		public Load(int size)	{
			load = new byte[size];
			for (int i = 0; i < size; i++)	{
				load[i] = (byte) i;
			}	
		}
	}
	
	private Random random = new Random(System.currentTimeMillis());
	public final static int UNIFORM = 1;
	public final static int GAUSSIAN = 2;
	private int distrib;
	private Cache cache;
	private int loadBytes;
	private int nbLoads;
	private int loops;
	private int gcEvery;
	private int statsEvery;
	
	public TestCache(int distrib, int loadBytes, int nbLoads, int loops, int gcEvery, int statsEvery)	{
		this.distrib = distrib;
		this.loadBytes = loadBytes;
		this.nbLoads = nbLoads;
		this.loops = loops;
		this.gcEvery = gcEvery;
		this.statsEvery = statsEvery;
		this.cache = new Cache();
	}
	
	private void callGC()	{
		for (int i = 0; i < 4; i++)	{
			System.gc();
		}
		System.out.println("GC");
	}
	
	private Integer chooseKey()	{
		// Gaussian keys use the absolute value of a standard normal draw, clipped to 5 and scaled
		// to nbLoads, so low keys dominate: d=1.0 with nbLoads=100 gives floor(0.2*100)=20.
		if (distrib == GAUSSIAN)	{
			double d = Math.abs(this.random.nextGaussian());
			if (d > 5.)	{
				d = 5.;
			}
			int i = (int) Math.floor(d/5.*nbLoads);
			return new Integer(i);
		} else {
			int i = random.nextInt(nbLoads);
			return  new Integer(i);
		}
	}
	
	public static void main(String[] args)	{
		try	{
			int loadBytes = Integer.parseInt(args[0]);
			int nbLoads = Integer.parseInt(args[1]);
			int loops = Integer.parseInt(args[2]);
			int gcEvery = Integer.parseInt(args[3]);
			int statsEvery = Integer.parseInt(args[4]);
			// Any sixth argument other than G, in either case, selects the uniform distribution; a
			// missing or non-numeric argument prints usage and exits.
			int distrib = (args[5].equalsIgnoreCase("G") ? GAUSSIAN 
							: UNIFORM);
			TestCache t = new TestCache(distrib, loadBytes, nbLoads, loops, gcEvery, statsEvery);
			t.run();
		} catch (ArrayIndexOutOfBoundsException e)	{
			usage();
		} catch (NumberFormatException e)	{
			usage();
		}
	}
	
	private CacheStatistics lastStats = null;
	private void printStatistics(CacheStatistics s)	{
		System.out.print("Hits=" + s.getCacheHit() + ", Reloads=" + s.getCacheReload() + ", Miss=" + s.getCacheMiss());
		// The first call prints totals only; later calls also print the change since the previous
		// snapshot.
		if (lastStats != null)	{
			System.out.print(" Delta : Hits=" + (s.getCacheHit() - lastStats.getCacheHit()) 
					+ ", Reloads=" + (s.getCacheReload() - lastStats.getCacheReload())
					+ ", Miss=" + (s.getCacheMiss() - lastStats.getCacheMiss()));
		}
		lastStats = s;
		System.out.println();
	}
	
	private void run()	{
		Runtime r = Runtime.getRuntime();
		System.out.println(r.freeMemory() + " / " + r.totalMemory());
		
		for (int i = 0; i < nbLoads; i++)	{
			Integer k = new Integer(i);
			Load l = new Load(loadBytes);
			cache.put(k, l);
		}
		System.out.println(r.freeMemory() + " / " + r.totalMemory());
		System.out.println("load_bytes=" + loadBytes + " nb_loads=" + nbLoads + " loops=" + loops
			+ "gc_every=" + gcEvery + " stats_every=" + statsEvery);
		
		printStatistics(cache.getStatistics());		
		// Starting at 1 keeps the modulo tests from firing on the first lookup; gcEvery and
		// statsEvery must be nonzero, or the modulo throws.
		for (int i = 1; i < loops; i++)	{
			Integer k = chooseKey();
			Load l = (Load) cache.get(k);
			if (l == null)	{
				l = new Load(loadBytes);
				cache.put(k, l);				
			}
			if (i % gcEvery == 0)	{
				callGC();
			}
			if (i % statsEvery == 0)	{
				printStatistics(cache.getStatistics());
			}
		}
		CacheStatistics stats = cache.getStatistics();
		printStatistics(stats);	
		System.out.println(((double) stats.getCacheHit()) / (stats.getCacheMiss() + stats.getCacheReload() + stats.getCacheHit()) * 100.);
	}
	
	private static void usage()	{
		System.out.println("<load_bytes> <nb_loads> <loops> <gc_every> <stats_every> <G|U>");
		System.exit(-1);
	}

}
