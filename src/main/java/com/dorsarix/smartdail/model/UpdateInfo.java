package com.dorsarix.smartdail.model;

/**
 * Update details of the atlas base-update reply; nothing reads its content.
 */
public class UpdateInfo implements java.io.Serializable {
}
