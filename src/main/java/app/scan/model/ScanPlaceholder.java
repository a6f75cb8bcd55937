package app.scan.model;

/**
 * 扫描占位类
 */
public class ScanPlaceholder {
}
