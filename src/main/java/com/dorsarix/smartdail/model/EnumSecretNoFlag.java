/*
 * Tests single bits of a secret-number flag value; a null flag counts as all bits off.
 */
package com.dorsarix.smartdail.model;

/**
 * Bits of SecretNoDTO.flag.
 */
public enum EnumSecretNoFlag {
    TRY_USED(1L);

    private final long bit;

    EnumSecretNoFlag(long bit) {
        this.bit = bit;
    }

    public boolean isBitOn(Long flag) {
        return flag != null && (flag & bit) != 0;
    }
}
