package com.dorsarix.smartdail.model;

/**
 * One failed-call record kept in the log store (LOG_DATA_FILE) until it is uploaded; nothing in the
 * code fills or reads its fields.
 */
public class CallErrorLog {
}
