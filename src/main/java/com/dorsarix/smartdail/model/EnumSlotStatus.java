/*
 * Maps slot status codes 1 to 4 to constants with display text; toEnum turns a code back into its
 * constant.
 */
package com.dorsarix.smartdail.model;

public enum EnumSlotStatus {
    /**
     * 专属卡槽(小号)状态：
     * 1.已绑定；2.已过期；3.暂无；4.未初始化
     */
    HAVING(1L,"已绑定"),
    OVERDUE(2L,"已过期"),
    NONE(3L,"暂无"),
    NEVER_INIT(4L,"未初始化");
    
    private Long status;

    private String desc;

    EnumSlotStatus(Long type, String desc){
        this.status = type;
        this.desc = desc;
        
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Codes start at 1, so toEnum(0L) returns null, as toEnum(null) does, and toEnum(4L) returns
     * NEVER_INIT; setStatus changes which code matches.
     */
    public static EnumSlotStatus toEnum(Long status){
        if(status == null){
            return null;
        }
        for(EnumSlotStatus item : EnumSlotStatus.values()){
            if(item.getStatus().equals(status)){
                return item;
            }
        }
        return null;
    }
    
}
