/*
 * Maps stored status codes 0 to 6 to constants that carry display text; toEnum turns a code back
 * into its constant.
 */
package com.dorsarix.smartdail.model;

public enum EnumSecretNoStatus {
    /**
     * 彩号分配状态init-初始;valid-可用;preUse-预占;used-占用;frozen-冻结;
     * binding-绑定中;wait_unbind-待解绑
     */
    INIT(0L,"初始"),   //初始
    VALID(1L,"可用"),  //可用
    PREUSE(2L,"预占"), //预占
    USED(3L,"占用"),   //占用
    FROZEN(4L,"冻结(已解绑)"), //冻结
    BINDING(5L,"绑定中"),  //绑定中
    WAIT_UNBIND(6L,"待解绑");  //待解绑
    
    private Long status;

    private String desc;

    EnumSecretNoStatus(Long type, String desc){
        this.status = type;
        this.desc = desc;
    }

    public Long getStatus() {
        return status;
    }

    /**
     * Setters change the shared constant, so after setStatus, toEnum matches the new code instead
     * of the old one.
     */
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
     * Linear search with equals: toEnum(3L) returns USED, while null or an unmatched code such as
     * 7L returns null.
     */
    public static EnumSecretNoStatus toEnum(Long status){
        if(status == null){
            return null;
        }
        for(EnumSecretNoStatus item : EnumSecretNoStatus.values()){
            if(item.getStatus().equals(status)){
                return item;
            }
        }
        return null;
    }
}
