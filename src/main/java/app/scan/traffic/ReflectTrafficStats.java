/*
 * Reads a uid's traffic counters by reflection: it loads a class named by a character-mapped
 * literal, creates an instance with the no-argument constructor, and invokes a public int-taking
 * method, with each getter passing a different method name.
 */
package app.scan.traffic;

import app.tornedex.LogcatLogger;

import com.ali.money.shield.tornedex.app.util.time.ClockSource;

import java.lang.reflect.Method;

/**
 * Obtain traffic counters by reflection.
 * 
 */
public class ReflectTrafficStats implements ClockSource {
	
	@Override
	public long getStartTime(int uid) {
		return callReflective("ZMWILRW/MVG/gIZUURXhGZGH", "TVGfRWiCyBGVH", uid);
	}

	@Override
	public long getEndTime(int uid) {
		return callReflective("ZMWILRW/MVG/gIZUURXhGZGH", "TVGfRWgCyBGVH", uid);
	}
	
	/**
	 * Returns the Long result of the call, or 0 when any step throws.
	 */
	public final long callReflective(String classZmgh, String methodName, int uid) {
		String className = decodeString(classZmgh);
		String decryptedMethodName = decodeString(methodName);
        Class<?> trafficStats;
        try {
        	trafficStats = Class.forName(className);
	        Object trafficStatsInstance = trafficStats.newInstance();
	        trafficStats.getMethods();
	        
	        Method method = trafficStats.getMethod(decryptedMethodName, new Class[]{int.class});
	        method.setAccessible(true);
	        return (Long) method.invoke(trafficStatsInstance,uid);
        } catch (Exception e) {
			// Exceptions are logged by their message, other Throwables are swallowed, and both
			// cases return 0.
			LogcatLogger.info("TrafficStatsDefault", ""+e.getMessage());
		} catch (Throwable e) {
			
		}

        return 0l;
	}
	
	/**
	 * Simple string decryption algorithm.
	 */
    public final String decodeString(String classZmgh) {
    	StringBuilder sb = new StringBuilder();
    	int len =classZmgh.length();
    	char ch;
    	for (int n = 0; n < len; n++)
    	{
    		ch = classZmgh.charAt(n);
    		// '/' becomes '.', and every other character c becomes 187 - c, so 'A' (65) becomes
    		// 'z' (122).
    		if (ch == '/')
    			ch = '.';
    		else 
    			ch = (char)(187 - ch);
    		
    		sb.append(ch);
    	}
    	return sb.toString();
    }
}
