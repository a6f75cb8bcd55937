package app.scan.traffic;

import app.tornedex.IoUtils;

import com.ali.money.shield.tornedex.app.util.time.ClockSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileTrafficStats implements ClockSource {

	/**
	 * Get the received traffic counter of the uid from a counter file.
	 */
	@Override
	public long getStartTime(int uid) {
		// The decoded text is a format pattern into which the uid is inserted.
		return readCounterFile(String.format(
				decodeString(".KILX.FRW\\HGZG./H.GXK\\IXE"), uid));
	}

	/**
	 * Get the sent traffic counter of the uid from a counter file.
	 */
	@Override
	public long getEndTime(int uid) {
		return readCounterFile(String.format(
				decodeString(".KILX.FRW\\HGZG./H.GXK\\HMW"), uid));
	}
	
	/**
	 * Get the traffic counter by reading file.
	 * @param path the file path
	 * @return the traffic data
	 */
	public final long readCounterFile(String path){
        // Returns 0 when the file is missing or empty, or its first line is not a number.
        long ret = 0l;
        
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
	        File file = new File(path);
	        if (!file.exists()){
	            return 0;
	        }
	
	        fileReader = new FileReader(file);
	        bufferedReader = new BufferedReader(fileReader);
	        // Only the first line is read, and it must hold a single decimal number.
	        String line = bufferedReader.readLine();
	        if (line != null){
	            ret = Long.parseLong(line);
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	IoUtils.closeQuietly(fileReader);
        	IoUtils.closeQuietly(bufferedReader);
        }
        return ret;
    }
 
    /**
     * '/' becomes '%', '.' becomes '/', and every other char becomes 187 minus its code, e.g. 'A'
     * (65) gives 'z'.
     */
    public static String decodeString(String path) {
    	StringBuilder sb = new StringBuilder();
    	int len = path.length();
    	char ch;
    	for (int n = 0; n < len; n++)
    	{
    		ch = path.charAt(n);
    		
    		if (ch == '/')
    			sb.append('%');
    		else if (ch == '.')
    			sb.append('/');
    		else
    			sb.append((char)(187 - ch));
    	}
    	return sb.toString();
    }
}
