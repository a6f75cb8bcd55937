package android.taobao.windvane.cache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * File input stream for cache files whose close() swallows IOException, so callers can close it
 * without handling a checked exception.
 */
public class WVCacheFileInputStream extends FileInputStream {

	public WVCacheFileInputStream(File file) throws FileNotFoundException {
		super(file);
		file.getName();
	}

	public WVCacheFileInputStream(FileDescriptor fileDescriptor) {
		super(fileDescriptor);
	}

	@Override
	public void close() {
		try {
			super.close();
		} catch (IOException e) {
			// 忽略关闭时的异常
		}
	}
}
