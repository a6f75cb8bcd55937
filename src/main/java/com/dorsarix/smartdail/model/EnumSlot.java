/*
 * Describes slots by id 0 to 2, each with display text, a default alias and a VIP flag; toEnum
 * looks a slot up by its id.
 */
package com.dorsarix.smartdail.model;

public enum EnumSlot {
    /**
     * 0-试用小号；1-专属小号1；2-专属小号2
     */
    TRYOUT(0L,"试用卡槽","",false),
    /**
     * Both VIP slots share the same default alias; TRYOUT has an empty alias and is the only
     * non-VIP slot.
     */
    VIP_1(1L,"专属卡槽1","生活号",true),
    VIP_2(2L,"专属卡槽2","生活号",true);
    
    private Long id;
    
    private String desc;
    
    private String defaultAlias;
    
    private boolean isVip;
    
    EnumSlot(Long id, String desc,String defaultAlias, boolean isVip){
        this.id = id;
        this.desc = desc;
        this.defaultAlias = defaultAlias;
        this.isVip = isVip;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDefaultAlias() {
        return defaultAlias;
    }

    public void setDefaultAlias(String defaultAlias) {
        this.defaultAlias = defaultAlias;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * toEnum(2L) returns VIP_2, while null or an id such as 3L returns null. The setters alter the
     * shared constants and so change later lookups.
     */
    public static EnumSlot toEnum(Long id){
        if(id == null){
            return null;
        }
        for(EnumSlot item : EnumSlot.values()){
            if(item.getId().equals(id)){
                return item;
            }
        }
        return null;
    }
}
