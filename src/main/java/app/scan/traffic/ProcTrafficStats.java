/*
 * Reads a uid's traffic from a line-based stats file whose path is built from a character-mapped
 * literal. Rows for that uid on "wlan0" are summed into received and sent totals, and each
 * ClockSource getter re-reads the file and returns one of the two totals.
 */
package app.scan.traffic;

import android.text.TextUtils;

import app.tornedex.IoUtils;

import com.ali.money.shield.tornedex.app.util.time.ClockSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProcTrafficStats implements ClockSource {

    /**
     * Get traffic recv & sent counters of the uid on wlan0 from a stats file.
     */
    public static long[] readTrafficCounters(int uid){
        long[] counters = new long[2];

		counters[0] = 0;
		counters[1] = 0;
    
        String uidStr = String.valueOf(uid);
        
        StringBuilder sb = new StringBuilder();
    	// Each character becomes 187 minus its code, except '%', which becomes '_', and '.', which
    	// becomes '/'.
    	int len =".KILX.MVG.CG%JGZTFRW.HGZGH".length();
    	char ch;
    	for (int n = 0; n < len; n++)
    	{
    		ch = ".KILX.MVG.CG%JGZTFRW.HGZGH".charAt(n);
    		
    		switch (ch)
    		{
    		case '%':sb.append('_');break;
    		case '.':sb.append('/');break;
    			
    		default:
    			sb.append((char)(187 - ch));
    		}
    	}
    	String path = sb.toString();
    	
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
	    	File file = new File(path);
	        if (!file.exists()){
	            return counters;
	        }
	
	        fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // Header rows beginning with "idx" are skipped, and data rows are split on single
                // spaces.
                if (line != null && !line.startsWith("idx")) {
                    String[] counterStr = line.split(" ");
                    // Matching rows are summed: rows whose columns 5 and 7 hold 100/40 and 20/5
                    // give {120, 45}.
                    if (TextUtils.equals(counterStr[3], uidStr) && counterStr[1].equals("wlan0")) {
                        counters[0] += Long.parseLong(counterStr[5]);
                        counters[1] += Long.parseLong(counterStr[7]);
                    }
                }
            }
        } catch (Exception e) {
            // A short or unparsable row stops reading, and the sums built so far are returned.
            e.printStackTrace();
        }finally{
        	IoUtils.closeQuietly(fileReader);
        	IoUtils.closeQuietly(bufferedReader);
        }
        return counters;
    }

	@Override
	public long getStartTime(int uid) {
		long[] counters = readTrafficCounters(uid);
		return counters[0];
	}

	@Override
	public long getEndTime(int uid) {
		long[] counters = readTrafficCounters(uid);
		return counters[1];
	}
}
