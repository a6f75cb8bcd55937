/*
 * Keeps one shared configuration object that decides, by random sampling, whether a business error
 * gets reported. readConfig loads the sampling text from an app-private file and caches it for
 * cacheDuration. ConfigParser turns that text into a map from business name to threshold.
 * shouldReport then compares a random draw against the threshold for that business, or falls back
 * to the fixed cutoff in shouldSample. The context field must be set before readConfig runs,
 * because ensureConfigDir calls getDir on it.
 */
package crash.adapter;

import android.content.Context;

import util.string.StringHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

public class AdapterConfig {
    public OutputStream output = null;

    public Context context = null;
    public ConfigParser parser = new ConfigParser();
    public Long initTime = null;

    public Long lastLoadTime = null;
    public String configCache = null;
    /**
     * Cache lifetime in milliseconds, so 60000 ms is one minute.
     */
    public Long cacheDuration = 1000L * 60;
    public Integer minThreshold = 0;
    public Integer maxThreshold = 10000;

    public static final AdapterConfig instance = new AdapterConfig();

    public static AdapterConfig getInstance() {
        return instance;
    }

    // Reloads the config file once the cached copy is older than cacheDuration.
    public final String readConfig() {
        // The file is reread when it has never been loaded, or when the last good load is at least
        // cacheDuration old.
        if (lastLoadTime == null || (System.currentTimeMillis() - lastLoadTime) >= cacheDuration){
            String path = StringHelper.appendTwoAndReturn(StringHelper.newBuilderFrom(ensureConfigDir(this.context)), File.separator, "adapter.config");
            File file = new File(path);
            String result = null;
            if (file.exists()) {
                FileInputStream in = null;
                BufferedReader reader = null;

                try {
                    StringBuilder sb = new StringBuilder();
                    in = new FileInputStream(file);
                    reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so the lines of a multi-line file are
                        // joined with no separator.
                        sb.append(line);
                    }
                    result = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (result != null && result.length() > 0) {
                lastLoadTime = System.currentTimeMillis();
                configCache = result;
                return result;
            }
            // If the file is missing, unreadable or empty, this returns null even when an older
            // configCache exists, and lastLoadTime stays unchanged, so the next call reads the
            // file again.
            return null;
        }
        return configCache;
    }

    public final Boolean shouldSample() {
        Integer sample = randomValue();
        // With the defaults, randomValue yields 0 to 9999, so only the 1000 draws from 1 to 1000
        // pass, about 10%.
        if (sample > 0 && sample <= 1000) {
            return true;
        }
        return false;
    }

    public final Integer randomValue() {
        Random random = new Random();
        // nextInt gives 0 to maxThreshold-1, and the modulo by 10001 leaves that range unchanged
        // with the defaults. maxThreshold must be positive or nextInt throws.
        int sample = random.nextInt(this.maxThreshold) % (this.maxThreshold - this.minThreshold + 1);
        return this.minThreshold + sample;
    }

    public final Boolean shouldReport(Map<String, Integer> sampleMap, String business) {
        Boolean result = false;
        Integer sample = randomValue();
        Integer value = null;

        value = sampleMap.get(business);
        if (value != null) {
            // A threshold of 0 turns reporting off for that business. A threshold of 500 passes
            // draws 1 to 500, about 5% with the defaults.
            if (value.equals(0)) {
                return result;
            }
            if (sample > 0 && sample <= value) {
                result = true;
            }
            return result;
        }
        // A business with no entry in the map uses the default rate.
        return shouldSample();
    }

    public final String ensureConfigDir(Context context) {
        String path = null;
        // The path is the app's private tombstone directory plus adapter. mkdir creates only that
        // last level.
        path = StringHelper.appendTwoAndReturn(StringHelper.newBuilderFrom(context.getDir("tombstone", Context.MODE_PRIVATE).getAbsolutePath()), File.separator, "adapter");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
}
